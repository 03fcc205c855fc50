/*
 * Sends the server login once vivo's real-name check answers, whether or not it succeeds. Both
 * methods build the same form: game and channel ids from PlatformConfig, a fixed uid of "0", the
 * token stored by AccountCallbackImpl, and an age. The request is a WebTask with the controller as
 * listener and TASK_ID_LOGIN, so its reply is handled by VivoSdkController.onWebTaskFinish.
 */
package com.melvetro.unisdk.channel.vivoimpl;

import com.melvetro.net.WebTask;
import com.melvetro.unisdk.data.PlatformConfig;
import com.melvetro.unisdk.utils.UniSdkLog;
import com.melvetro.unisdk.utils.UniSdkStaticContent;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

final class RealNameCallbackImpl
  implements VivoRealNameInfoCallback
{
  final VivoSdkController owner;

  RealNameCallbackImpl(VivoSdkController controller)
  {
    this.owner = controller;
  }

  public final void onGetRealNameInfoFailed()
  {
    UniSdkLog.i(this.owner.logTag,"实名认证信息未获取到" );

    WebTask tasker = new WebTask(this.owner.activity,this.owner,UniSdkStaticContent.TASK_ID_LOGIN);
    Map<String,String> paramMap = new HashMap<>();
    // The "0" default applies when the config has no game id; the same holds for the channel id
    // below.
    paramMap.put("game_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY,"0"));
    UniSdkLog.i(owner.logTag,"game_id == "+ PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY,"0"));
    paramMap.put("channel_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY,"0"));
    UniSdkLog.i(owner.logTag,"channel_id == "+ PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY,"0"));
    paramMap.put("uid", "0");
    paramMap.put("token",this.owner.accessToken);
    // With no real-name data the age is sent as "0".
    paramMap.put("age", String.valueOf(0));

    // If encoding fails the exception is only printed and the request still goes out.
    try {
      tasker.addPart(paramMap);
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    tasker.execute(UniSdkStaticContent.LOGIN_URL);
  }

  public final void onGetRealNameInfoSucc(boolean isRealName, int age)
  {
    UniSdkLog.i(this.owner.logTag,"实名认证:" + isRealName + ",age:" + age );

    WebTask tasker = new WebTask(this.owner.activity,this.owner,UniSdkStaticContent.TASK_ID_LOGIN);
    Map<String,String> paramMap = new HashMap<>();
    paramMap.put("game_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY,"0"));
    UniSdkLog.i(owner.logTag,"game_id == "+ PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY,"0"));
    paramMap.put("channel_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY,"0"));
    UniSdkLog.i(owner.logTag,"channel_id == "+ PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY,"0"));
    paramMap.put("uid", "0");
    paramMap.put("token",this.owner.accessToken);
    // Here the age is the one vivo returned, so 17 is sent as "17".
    paramMap.put("age", String.valueOf(age));

    try {
      tasker.addPart(paramMap);
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    tasker.execute(UniSdkStaticContent.LOGIN_URL);
  }
}
