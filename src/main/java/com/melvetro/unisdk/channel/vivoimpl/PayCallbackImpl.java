/*
 * Turns vivo's pay result into a game pay result. Code 0 reports success and then asks the server
 * to confirm that one transaction through completeOrder; any other code reports PAY_FAILED and
 * sends nothing to the server.
 */
package com.melvetro.unisdk.channel.vivoimpl;

import com.melvetro.unisdk.platform.UniListenerManager;
import com.melvetro.unisdk.utils.UniErrCode;
import com.melvetro.unisdk.utils.UniSdkLog;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;

import java.util.ArrayList;
import java.util.List;

final class PayCallbackImpl
  implements VivoPayCallback
{
  final VivoSdkController owner;

  PayCallbackImpl(VivoSdkController controller)
  {
    this.owner = controller;
  }

  public final void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo)
  {
    if (resultCode == 0)
    {
      // The game is told before, and regardless of, the server confirmation.
      UniListenerManager.getInstance().CallPayResult("Pay Success", UniErrCode.COMMON_SUCCESS);

      List<String> pay = new ArrayList<>();
      pay.add(orderResultInfo.getTransNo());

      UniSdkLog.i(this.owner.logTag,"payV2 orderId:" + orderResultInfo.getTransNo());

      this.owner.completeOrder(pay);
    }
    else
    {
      UniListenerManager.getInstance().CallPayResult("支付失败",UniErrCode.PAY_FAILED);

    }
  }
}
