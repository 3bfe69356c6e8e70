/*
 * Handles the splash screen's delayed fallback message, whatever it contains. It starts the main
 * activity unless the animation end has already marked the splash as done.
 */
package cn.dalvotor.commonsdk.module.splash;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class SplashHandler extends Handler {
  final SplashActivity activity;

  SplashHandler(SplashActivity activity, Looper looper) {
    super(looper);
    this.activity = activity;
  }

  public void handleMessage(Message msg) {
    if (!this.activity.splashDone)
      this.activity.jumpToMain();
  }
}
