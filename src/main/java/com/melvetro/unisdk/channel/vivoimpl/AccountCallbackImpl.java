/*
 * Receives vivo account events for the shared VivoSdkController. A login stores the vivo openId
 * and token on the controller and starts a real-name query, whose callback sends the server login;
 * a logout clears the session and tells the game.
 */
package com.melvetro.unisdk.channel.vivoimpl;

import com.melvetro.unisdk.platform.UniListenerManager;
import com.melvetro.unisdk.platform.UniSdkManager;
import com.melvetro.unisdk.platform.UniSdkOnlineManager;
import com.melvetro.unisdk.utils.UniErrCode;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

final class AccountCallbackImpl
  implements VivoAccountCallback
{
  final VivoSdkController owner;

  AccountCallbackImpl(VivoSdkController controller)
  {
    this.owner = controller;
  }

  public final void onVivoAccountLogin(String userName, String openId, String authToken)
  {
    // Stored before the real-name query because RealNameCallbackImpl sends accessToken, and the
    // later missed-order query uses openId.
    this.owner.openId = openId;
    this.owner.accessToken = authToken;
    VivoUnionSDK.getRealNameInfo(this.owner.activity, new RealNameCallbackImpl(this.owner));
  }

  public final void onVivoAccountLoginCancel()
  {
  }

  public final void onVivoAccountLogout(int logoutCode)
  {
    this.owner.loggedIn = false;
    UniSdkManager.getInstance().setUniUid("");
    UniListenerManager.getInstance().CallLogoutResult("注销账号", UniErrCode.COMMON_SUCCESS);
    UniSdkOnlineManager.getInstance().stop();
  }
}
