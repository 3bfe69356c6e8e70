/*
 * Runs the login check on a worker thread by sending the params to ApiClient.userLoginVerify. On
 * code 0 with data, it copies fields from the JSON reply into the shared CommonBackLoginInfo
 * singleton and triggers the register, real-name and data-share hooks that the given interface
 * supports. It then notifies the callback and sends message 200 to the handler. Any other result
 * reports error 3000, tells the callback the login failed with -1, and shows the server message as
 * a toast.
 */
package cn.dalvotor.commonsdk.module.user;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.IAdvertInterface;
import cn.dalvotor.commonsdk.api.IDataShare;
import cn.dalvotor.commonsdk.api.IRealNameInterface;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.httpdns.ApiClient;
import cn.dalvotor.commonsdk.httpdns.config.UrlConfig;
import cn.dalvotor.commonsdk.module.debug.ErrorReporter;
import cn.dalvotor.commonsdk.module.reporter.upload.Reporter;
import cn.dalvotor.commonsdk.module.reporter.upload.ReportInfo;
import cn.dalvotor.commonsdk.util.PhoneInfoUtil;
import cn.dalvotor.commonsdk.util.ToastUtil;
import cn.dalvotor.commonsdk.util.validate.Logger2;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginVerifyThread extends Thread {
  final HashMap params;
  final Activity activity;
  final CommonSdkCallBack callback;
  final CommonInterface commonInterface;
  final Handler handler;

  LoginVerifyThread(HashMap params, Activity activity, CommonSdkCallBack callback,
                    CommonInterface
    commonInterface, Handler handler) {
    this.params = params;
    this.activity = activity;
    this.callback = callback;
    this.commonInterface = commonInterface;
    this.handler = handler;
  }

  public void run() {
    // Prepares a looper for code that needs one on this thread; it is quit before loop(), which
    // then delivers only what is already due and returns, so the thread ends.
    Looper.prepare();
    Logger2.v("dalvotor_common", "登录验证的数据为:" + this.params.toString());
    ResultInfo result =
      ApiClient.getInstance(this.activity).userLoginVerify(this.params);
    // Success requires both code 0 and non-empty data. Code 0 with empty data takes the failure
    // path.
    if ((result.code == 0) && (!TextUtils.isEmpty(result.data))) {
      JSONObject json;
      String ext = null;
      try {
        json = new JSONObject(result.data);
        if (json.has("from_id")) {
          ApiClient.getInstance(this.activity).setFromId(json.optString(
            "from_id"));
        }

        // getString throws when a key is missing. That jumps to the catch block, so the remaining
        // singleton fields keep whatever values they held before.
        CommonBackLoginInfo.getInstance().userId = json.getString("user_id");
        CommonBackLoginInfo.getInstance().guid = json.getString("guid");
        CommonBackLoginInfo.getInstance().cp_ext = json.getString("cp_ext");

        CommonBackLoginInfo.getInstance().new_sign = json.getString("new_sign");
        CommonBackLoginInfo.getInstance().timestamp = json.getString("timestamp");

        // Concatenating with "" turns a missing key into the string "null". For example,
        // {"is_register":0} gives "0".
        CommonBackLoginInfo.getInstance().isRegister = ("" + json.opt("is_register"));

        // optInt defaults to 1, so a reply without is_register is treated as a registration and
        // setRegister is called.
        if ((json.optInt("is_register", 1) == 1) && (this.commonInterface instanceof IAdvertInterface)) {
          ((IAdvertInterface) this.commonInterface).setRegister();
        }

        // Only channel 33 reads ext.is_show into userCenter and sets share to 1. If ext is not a
        // JSON object, getJSONObject throws and the rest of the parse is skipped.
        if (PhoneInfoUtil.getplatformChanleId(this.activity) == 33) {
          if (json.has("ext") && !TextUtils.isEmpty(json.getString("ext"))) {
            String ext_json = json.getJSONObject("ext").getString("is_show");
            Logger2.e("dalvotor_common", "是否显示论坛? " + ext_json);
            CommonBackLoginInfo.getInstance().userCenter = Integer.parseInt
              (ext_json);
            CommonBackLoginInfo.getInstance().share = 1;
          }
        }
        // When ext is an object holding access_token, the token is copied to channelToken for
        // later use by the channel.
        if(json.has("ext")){
          String extData = json.optString("ext");
          JSONObject extJson = new JSONObject(extData);
          if(extJson.has("access_token")){
            CommonBackLoginInfo.getInstance().channelToken = extJson.optString("access_token");
          }
        }

        // ext is kept as a raw string only when it is not "[]". This is the value later sent to
        // the handler. An is_realname of 1 opens real-name verification when the interface
        // supports it.
        if ((json.has("ext")) && (!json.getString("ext").equals("[]"))) {
          ext = json.getString("ext");
          JSONObject extJson = new JSONObject(ext);
          int isRealname = extJson.optInt("is_realname", 0);
          if ((isRealname == 1) && (this.commonInterface instanceof
            IRealNameInterface)) {
            ((IRealNameInterface) this.commonInterface).openRealName();
          }
        }
      } catch (JSONException e) {
        // After a parse error this reports code 3001 with the raw data, then still falls through
        // to notify success with the fields set so far.
        Reporter.getInstance().report(
          new ReportInfo(3001,
            "dalvotor 解析登录验证结果 json 异常", e,
            result.data));
        e.printStackTrace();
      }

      // Success is reported before the handler message and the data-share hook, so the callback
      // sees the login first.
      ResultNotify.notifyLoginVerified(CommonBackLoginInfo.getInstance(),
        this.callback);
      // Message 200 carries ext under "data" when ext was kept. Otherwise it is sent empty.
      if (this.handler != null) {
        if (ext != null) {
          // ext may carry the channel access token, so its content is not logged
          Logger2.d("dalvotor_common", "发送渠道登录数据ext");
          Message msgSend = new Message();
          msgSend.what = 200;
          Bundle bundle = new Bundle();
          bundle.putString("data", ext);
          msgSend.setData(bundle);
          this.handler.sendMessage(msgSend);
        } else {
          this.handler.sendEmptyMessage(200);
        }
      }
      // The data-share hook runs after every successful verification, including one with a JSON
      // parse error, and is passed null as its second argument.
      if (this.commonInterface instanceof IDataShare) {
        IDataShare dataShare = (IDataShare) this.commonInterface;
        dataShare.getDataJson(this.activity, null);
      }
    } else {
      // Reports code 3000 with the whole result, then signals failure to the callback with -1 and
      // shows result.msg as a toast.
      Reporter.getInstance().report(
        new ReportInfo(3000, "gowan验证渠道登录结果,code不为0或者data为空", null,
          result.toString()));

      Log.e("commonsdk", "login err " + result.msg);
      ResultNotify.ShowLoginFail(this.activity, this.callback, -1);
      ToastUtil.show(this.activity, result.msg);
      // The extra error report is sent only in debug mode and includes both the code and the
      // message.
      if (UrlConfig.debugMode)
        ErrorReporter.report("Gowan融合登录验证失败-code:"
          + result.code + "-msg:" + result.msg);
    }
    Looper.myLooper().quitSafely();
    Looper.loop();
  }
}
