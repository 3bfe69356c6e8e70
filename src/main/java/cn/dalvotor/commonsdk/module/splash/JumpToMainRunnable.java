/*
 * Starts the activity whose class name comes from the splash activity's "dalvotor_MainActivity"
 * meta-data, then finishes the splash activity. If no class has that name, it only prints the
 * stack trace and the splash screen stays open.
 */
package cn.dalvotor.commonsdk.module.splash;

import android.content.Intent;

class JumpToMainRunnable implements Runnable {
  final SplashActivity activity;

  JumpToMainRunnable(SplashActivity activity) {
    this.activity = activity;
  }

  public void run() {
    try {
      String mainActivityName = this.activity.getMainActivityName(this.activity.activity);
      Class cls = Class.forName(mainActivityName);
      Intent intent = new Intent();
      intent.setClass(this.activity.activity, cls);
      this.activity.activity.startActivity(intent);
      this.activity.activity.finish();
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
  }
}
