/*
 * Collects the transaction numbers of orders vivo reports as missed and sends them to the server
 * through completeOrder; the handler is registered in VivoSdkController.init and fed by the query
 * made after login.
 */
package com.melvetro.unisdk.channel.vivoimpl;

import com.melvetro.unisdk.utils.UniSdkLog;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏掉单回调接口实现
 * @ClassName: MissOrderHandler
 */
final class MissOrderHandler
  implements MissOrderEventHandler
{
  final VivoSdkController owner;

  MissOrderHandler(VivoSdkController controller)
  {
    this.owner = controller;
  }

  public final void process(List<OrderResultInfo> orderList)
  {
    List<String> transNo = new ArrayList<>();
    for (int i = 0; i < orderList.size(); ++i) {
      UniSdkLog.d(this.owner.logTag, "MissOrder: " + orderList.get(i).getTransNo());
      transNo.add(orderList.get(i).getTransNo());
    }
    // An empty list makes no request.
    if (transNo.size() > 0) {
      this.owner.completeOrder(transNo);
    }
  }
}
