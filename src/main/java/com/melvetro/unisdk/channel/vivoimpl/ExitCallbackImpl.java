/*
 * Handles the answer to vivo's exit dialog: a confirm ends the app process at once, and a cancel
 * leaves the game running.
 */
package com.melvetro.unisdk.channel.vivoimpl;

import android.os.Process;

import com.vivo.unionsdk.open.VivoExitCallback;

final class ExitCallbackImpl
  implements VivoExitCallback
{
  final VivoSdkController owner;

  ExitCallbackImpl(VivoSdkController controller)
  {
    this.owner = controller;
  }

  public final void onExitCancel()
  {
  }

  public final void onExitConfirm()
  {
    Process.killProcess(Process.myPid());
    System.exit(0);
  }
}
