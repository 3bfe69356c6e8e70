/*
 * Receives the result of the SDK manager's welcome step and logs the message, code or data it
 * carries. In either case it sends the welcome activity on to the main activity.
 */
package cn.dalvotor.commonsdk.module.splash;

import cn.dalvotor.commonsdk.api.DALVOTORCallback;
import cn.dalvotor.commonsdk.util.validate.Logger2;

class WelcomeCallback implements DALVOTORCallback {
  final WelcomeAcitivity activity;

  WelcomeCallback(WelcomeAcitivity activity) {
    this.activity = activity;
  }

  public void onFailure(String msg, int resultCode) {
    Logger2.d("dalvotor_common", "initWelcomeActivity msg:" + msg + " resultCode:" + resultCode);
    this.activity.jumpToMain();
  }

  public void onSuccess(String data) {
    Logger2.d("dalvotor_common", "initWelcomeActivity data:" + data);
    this.activity.jumpToMain();
  }
}
