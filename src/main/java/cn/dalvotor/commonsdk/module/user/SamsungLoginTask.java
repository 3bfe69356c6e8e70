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
    // The looper keeps the thread alive after the request, because loop() blocks at the end of
    // run.
    Looper.prepare();
    ResultInfo info = ApiClient.getInstance(this.activity).samsungGetUserId(this.params);
    if ((info.code == 0) && (!TextUtils.isEmpty(info.data))) {
      try {
        JSONObject jsonObject = new JSONObject(info.data);
        // If uid is missing or the data is not valid JSON, userId stays unchanged but the callback
        // still runs.
        CommonBackLoginInfo.getInstance().userId = jsonObject
          .getString("uid");
      } catch (JSONException e) {
        e.printStackTrace();
      }
      ResultNotify.access$700(CommonBackLoginInfo.getInstance(), this.callback);
    } else {
      // Nothing notifies the callback on failure; only the log line records it.
      Log.e("commonsdk", "login err " + info.msg);
    }
    Looper.loop();
  }
}
