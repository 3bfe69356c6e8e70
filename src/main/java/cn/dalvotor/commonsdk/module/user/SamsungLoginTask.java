package cn.dalvotor.commonsdk.module.user;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.dalvotor.commonsdk.api.SamSungCommonSdkCallBack;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.httpdns.ApiClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Resolves the user id through ApiClient and, on success, stores it as CommonBackLoginInfo.userId
 * before notifying the callback.
 */
final class SamsungLoginTask implements Runnable {
  final Activity activity;
  final HashMap params;
  final SamSungCommonSdkCallBack callback;

  SamsungLoginTask(Activity activity, HashMap params, SamSungCommonSdkCallBack callback) {
    this.activity = activity;
    this.params = params;
    this.callback = callback;
  }

  public void run() {
    // The looper is quit before loop(), so loop() only delivers what is already due and the
    // thread ends.
    Looper.prepare();
    ResultInfo info = ApiClient.getInstance(this.activity).samsungGetUserId(this.params);
    if ((info.code == 0) && (!TextUtils.isEmpty(info.data))) {
      try {
        JSONObject jsonObject = new JSONObject(info.data);
        // If uid is missing or the data is not valid JSON, the callback gets the login failure.
        CommonBackLoginInfo.getInstance().userId = jsonObject
          .getString("uid");
        ResultNotify.notifySamsungUserId(CommonBackLoginInfo.getInstance(), this.callback);
      } catch (JSONException e) {
        e.printStackTrace();
        this.callback.loginOnFinish(ResultNotify.LOGIN_FAILED, -1);
      }
    } else {
      Log.e("commonsdk", "login err " + info.msg);
      this.callback.loginOnFinish(ResultNotify.LOGIN_FAILED, -1);
    }
    Looper.myLooper().quitSafely();
    Looper.loop();
  }
}
