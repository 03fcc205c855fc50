/*
 * Passes a kick from UniSdkOnlineManager to the game as a logout result, keeping the given message
 * and code; onVivoVerifyLogin installs it for users under 18.
 */
package com.melvetro.unisdk.channel.vivoimpl;

import com.melvetro.unisdk.platform.UniListenerManager;
import com.melvetro.unisdk.platform.UniSdkOnlineManager;

final class KickListenerImpl
  implements UniSdkOnlineManager.KickListener
{
  final VivoSdkController owner;

  KickListenerImpl(VivoSdkController controller)
  {
    this.owner = controller;
  }

  public final void kick(String message, int code)
  {
    UniListenerManager.getInstance().CallLogoutResult(message, code);
  }
}
