/*
 * Reacts to the end of the splash screen's one-second animation. It first marks the splash as
 * done, so the delayed fallback message does nothing, and then starts the main activity.
 */
package cn.dalvotor.commonsdk.module.splash;

import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {
  final SplashActivity activity;

  SplashAnimationListener(SplashActivity activity) {
    this.activity = activity;
  }

  public void onAnimationEnd(Animation animation) {
    this.activity.splashDone = true;
    this.activity.jumpToMain();
  }

  public void onAnimationRepeat(Animation animation) {
  }

  public void onAnimationStart(Animation animation) {
  }
}
