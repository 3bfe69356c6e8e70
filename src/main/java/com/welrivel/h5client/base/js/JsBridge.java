/*
 * Connects a game page running in a WebView to the native game SDK in both directions. The page
 * calls commonNativeMethod with a string id from NativeMethod, a JSON payload and a token. The
 * bridge stores the token and then runs the matching SDK action (login, pay, logout, role data
 * upload, exit or community) on the UI thread. When a result is ready, commonJsMethod wraps the
 * data and the saved token in JSON and evaluates jsBridge(...) in the page. One shared instance
 * holds the tokens, so the token-carrying callback goes out only after the matching native call
 * has stored a token.
 */
package com.welrivel.h5client.base.js;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import cn.dalvotor.commonsdk.CommonSdkManger;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.commonsdk.util.UIUtil;

import com.dalvotor.utils.phone.PhoneBaseInfoUtil;
import com.welrivel.h5client.base.H5BaseActivity;
import com.welrivel.h5client.base.model.GameInfo;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {

    private Activity mActivity;
    /**
     * Single shared instance, created on the first GetIntances call.
     */
    private static JsBridge mJsBridge;

    private JsBridge(Activity activity, WebView webView) {
        this.mActivity = activity;
        initsupport();
    }

    /**
     * Creates the instance on first use and rebinds it to the given activity on every call, so SDK
     * views open over the latest activity. The webView argument is not kept; page callbacks go
     * through H5BaseActivity.webView instead.
     */
    public static JsBridge GetIntances(Activity activity, WebView webView) {
        if (mJsBridge == null) {
            mJsBridge = new JsBridge(activity, webView);
        }
        mJsBridge.mActivity = activity;
        return mJsBridge;
    }

    // 各本地方法调用时页面传入的 token，回调 js 时带回
    private String loginToken;
    /**
     * Each token field keeps only the latest value, so a repeated call of the same kind overwrites
     * the earlier token.
     */
    private String logoutToken;
    private String chargeToken;
    /**
     * Raw pay JSON as the page sent it; the pay callback returns this string as param in place of
     * the data passed to commonJsMethod.
     */
    private String chargeInfo;
    // 支持的本地方法 id
    ArrayList<String> supportsMethod;

    /**
     * Whitelist checked by commonNativeMethod. REAL_NAME exists in NativeMethod but is not added
     * here, so id 6 is rejected with a toast.
     */
    private void initsupport() {
        supportsMethod = new ArrayList<>();
        supportsMethod.add(NativeMethod.LOGIN);
        supportsMethod.add(NativeMethod.LOGOUT);
        supportsMethod.add(NativeMethod.PAY);
        supportsMethod.add(NativeMethod.SUBMIT_DATA);
        supportsMethod.add(NativeMethod.EXIT);
        supportsMethod.add(NativeMethod.FORUM);
        supportsMethod.add(NativeMethod.BE_REPLACED);
    }

    // 被顶号后重新加载页面
    private int REPLACE = 1000;
    /**
     * Delayed reload for the replaced-account case. It sets the re-login flag, which makes the
     * next LOGIN call show the re-login view instead of the normal login view, and then reloads
     * the start URL.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == REPLACE) {
                GameInfo.getInstance().setRelogin(true);
                H5BaseActivity.webView.loadUrl(H5BaseActivity.url);
            }
        }
    };

    /**
     * Entry point called from page script. Methods exposed this way run off the main thread, which
     * is why each SDK action below is posted with runOnUiThread; an unknown id stops after a
     * toast. Example: id "3" with an order JSON saves the token and data, then opens the charge
     * view built by createPayPram.
     */
    @JavascriptInterface
    public void commonNativeMethod(final String nativeMethodId, final String nativeMethodData, String token) {

        Log.d("gowanH5Client", "nativeMethodId:" + nativeMethodId + " nativeMethodData:" + nativeMethodData + " token:"
                + token);

        if (!supportsMethod.contains(nativeMethodId)) {
            UIUtil.toastShortOnMain(mActivity, "不支持的本地方法id:" + nativeMethodId);
            return;
        }

        switch (nativeMethodId) {
            // 登录
            case NativeMethod.LOGIN:
                this.loginToken = token;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clears the stored uid before a fresh login, whichever login view is
                        // shown.
                        GameInfo.getInstance().setUid("");
                        H5BaseActivity.progressDialog.dismiss();

                        // True after a replaced-account reload (see handler), so the SDK re-login
                        // view is used.
                        if (GameInfo.getInstance().isRelogin()) {
                            CommonSdkManger.getInstance().showReLogionView(mActivity, null);
                        } else {
                            CommonSdkManger.getInstance().showLoginView(mActivity, null);
                        }
                    }
                });
                break;
            // 充值
            case NativeMethod.PAY:
                this.chargeToken = token;
                // Kept so commonJsMethod can echo the original order data back to the page.
                this.chargeInfo = nativeMethodData;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonSdkManger.getInstance().showChargeView(mActivity, createPayPram(nativeMethodData));
                    }
                });

                break;
            case NativeMethod.LOGOUT:
                this.logoutToken = token;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GameInfo.getInstance().setUid("");
                        CommonSdkManger.getInstance().logOut(mActivity);
                    }
                });
                break;
            // 提交用户角色信息
            case NativeMethod.SUBMIT_DATA:
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        submitGameData(nativeMethodData);
                    }
                });

                break;
            // 顶号
            case NativeMethod.BE_REPLACED:
                Logger.d("顶号");
                // Posted through the handler so the reload waits 2000 ms. No token is stored for
                // this id, so no token callback follows.
                Message msg = new Message();
                msg.what = REPLACE;
                handler.sendMessageDelayed(msg, 2000);

                break;
            // 退出
            case NativeMethod.EXIT:
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the SDK's own exit dialog when it provides one; otherwise exit()
                        // ends the activity and the process at once.
                        if (CommonSdkManger.getInstance().hasExitView(mActivity)) {
                            CommonSdkManger.getInstance().ShowExitView(mActivity);
                        } else {
                            exit();
                        }
                    }
                });
                break;
            // 社区
            case NativeMethod.FORUM:
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonSdkManger.getInstance().openImmersive();
                    }
                });
                break;
        }
    }

    /**
     * Maps role data JSON from the page onto SDK extend data, fills absent keys with defaults, and
     * sends it through one of three SDK calls picked by dataType. Invalid JSON is logged and
     * nothing is sent.
     */
    public void submitGameData(String nativeMethodData) {
        // 提交数据
        CommonSdkExtendData dalvotorSdkExtendData = new CommonSdkExtendData();

        JSONObject object = null;
        try {
            object = new JSONObject(nativeMethodData);
        } catch (Exception e) {
            Logger.d("gowanH5Client", e.toString());
            return;
        }

        // A missing dataType defaults to 0, which matches no case below, so the data is built but
        // never sent.
        int dataType = object.optInt("dataType", 0);

        dalvotorSdkExtendData.setRoleId(object.optString("roleId", "RoleId"));

        dalvotorSdkExtendData.setRoleName(object.optString("roleName", "无"));

        dalvotorSdkExtendData.setRoleLevel(object.optString("roleLevel", "1"));

        dalvotorSdkExtendData.setServceId(object.optString("serverId", "1"));

        dalvotorSdkExtendData.setServceName(object.optString("serverName", "服务器名称"));

        dalvotorSdkExtendData.setVipLevel(object.optString("vipLevel", "0"));

        // Replaced by the later setUserMoney call, which takes precedence.
        dalvotorSdkExtendData.setUserMoney(object.optString("userMoney"));

        //角色创建时间，为空时使用当前时间（秒）
        String roleCTime = object.optString("roleCTime", System.currentTimeMillis() / 1000 + "");
        // optString's default covers only a missing key, so a key present with an empty value is
        // caught here. Example: currentTimeMillis 12345000 gives "12345".
        dalvotorSdkExtendData.setRoleCTime(TextUtils.isEmpty(roleCTime) ? System.currentTimeMillis() / 1000 + "" : roleCTime);

        dalvotorSdkExtendData.setGender(object.optString("gender", "男"));

        dalvotorSdkExtendData.setProfessionid(object.optInt("professionId", 0));

        dalvotorSdkExtendData.setProfession(object.optString("profession", "无"));

        dalvotorSdkExtendData.setPower(object.optInt("power", 0));

        dalvotorSdkExtendData.setPartyid(object.optInt("partyid", 0));

        dalvotorSdkExtendData.setPartyname(object.optString("partyname", "无"));

        dalvotorSdkExtendData.setPartyroleid(object.optInt("partyroleid", 0));

        dalvotorSdkExtendData.setPartyrolename(object.optString("partyrolename", "无"));

        dalvotorSdkExtendData.setPay_total(object.optString("payTotal"));

        // Level-up time also defaults to the current time in seconds, but unlike roleCTime an
        // empty value is passed on as is.
        dalvotorSdkExtendData.setRoleLevelMTime(object.optString("roleLevelUpTime", System.currentTimeMillis() / 1000 + ""));

        dalvotorSdkExtendData.setTask_id(object.optString("task_id"));

        dalvotorSdkExtendData.setTask_name(object.optString("task_name"));

        dalvotorSdkExtendData.setStatus(object.optString("task_status", "1"));

        dalvotorSdkExtendData.setHonor_id(object.optString("honor_id"));

        dalvotorSdkExtendData.setHonor_name(object.optString("honor_name"));

        // Final user money value: banlance if present, else userMoney, else 无. This replaces the
        // value set earlier.
        dalvotorSdkExtendData.setUserMoney(object.optString("banlance", object.optString("userMoney", "无")));

        // 2 creates a role, 4 reports a level-up and 3 submits general data; any other value sends
        // nothing.
        switch (dataType) {
            case 2:
                // 创建角色
                CommonSdkManger.getInstance().sendExtendDataRoleCreate(mActivity, dalvotorSdkExtendData);
                break;
            case 4:
                //升级
                CommonSdkManger.getInstance().sendExtendDataRoleLevelUpdate(mActivity, dalvotorSdkExtendData);
                break;
            case 3:
                //提交数据
                CommonSdkManger.getInstance().sendExtendData(mActivity, dalvotorSdkExtendData);
                break;
        }
    }

    /**
     * finish() alone would leave the process running, so System.exit(0) then terminates it.
     */
    private void exit() {
        //退出游戏
        mActivity.finish();
        System.exit(0);
    }

    // 供 H5 页面显示 Toast
    @JavascriptInterface
    public void toast(String message) {
        UIUtil.toastOnMain(mActivity, message);
    }

    /**
     * Sends a result back to the page with the token saved by the matching native call. The token
     * is chosen by comparing nativeMethodId against the LOGIN, LOGOUT and PAY constants. For any
     * other id, or before a token was stored, the token stays empty and the method returns without
     * calling the page. For pay, the saved order JSON replaces jsMethodData.
     */
    public void commonJsMethod(String nativeMethodId, final String jsMethodId, String jsMethodData) {
        Log.d("gowanH5Client", " jsMethodId:" + jsMethodId + " jsMethodData:" + jsMethodData);
        // With no page yet, there is nowhere to deliver the result.
        if (H5BaseActivity.webView == null) {
            return;
        }
        String token = null;
        JSONObject object = new JSONObject();
        if (nativeMethodId == NativeMethod.LOGIN) {
            token = loginToken;
        } else if (nativeMethodId == NativeMethod.LOGOUT) {
            token = logoutToken;
        } else if (nativeMethodId == NativeMethod.PAY) {
            token = chargeToken;
            jsMethodData = chargeInfo;
            Logger.d("这里是订单验证" + CommonSdkManger.getInstance().getOrderId());
        }

        if (TextUtils.isEmpty(token)) {
            Logger.d("gowanH5Client", "无token,不回调js");
            return;
        }

        try {
            object.put("statusCode", 0);
            object.put("param", jsMethodData);
            object.put("token", token);
            object.put("callback", jsMethodId);
            // The SDK's current order id is added to every callback, not only to pay ones.
            object.put("orderId", CommonSdkManger.getInstance().getOrderId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String callBackString = object.toString();
        Log.d("gowanH5Client", "callBackString:" + callBackString);
        // Calls the page's global jsBridge function with the JSON object as its argument; the
        // returned value is ignored.
        H5BaseActivity.webView.evaluateJavascript("javascript:jsBridge(" + callBackString + ")", new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
            }
        });

    }

    /**
     * Simpler callback whose payload holds only statusCode and msg, with no token or callback id.
     * It has no token check, so it reaches the page whenever the WebView exists.
     */
    public void commonJsMethod(String nativeMethodId, int jsMethodId, String jsMethodData, String loginToken) {
        Logger.d("gowanH5Client", "nativeMethodId:" + nativeMethodId + " jsMethodId:" + jsMethodId
                + " jsMethodData:" + jsMethodData);
        if (H5BaseActivity.webView == null) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("statusCode", 0);
            object.put("msg", jsMethodData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String callBackString = object.toString();
        Logger.d("gowanH5Client", "callBackString:" + callBackString);
        H5BaseActivity.webView.evaluateJavascript("javascript:jsBridge(" + callBackString + ")", new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
            }
        });

    }

    /**
     * Returns device details to page script synchronously, as the JSON string built by
     * prepareParam.
     */
    @JavascriptInterface
    public String getPhoneParam() {
        Logger.d("gowanH5Client", "js调用了收集手机信息");
        String phoneParam = prepareParam();
        Logger.d("gowanH5Client", "手机信息为:" + phoneParam);
        return phoneParam;
    }

    /**
     * Gathers identifiers and hardware details from PhoneBaseInfoUtil. If a put fails, the fields
     * added before it are still returned.
     */
    private String prepareParam() {
        JSONObject object = new JSONObject();
        try {
            object.put("imei", PhoneBaseInfoUtil.getInstance(mActivity).IMEI);
            object.put("mac", PhoneBaseInfoUtil.getInstance(mActivity).mac);

            object.put("deviceId", PhoneBaseInfoUtil.getInstance(mActivity).deviceInfo);
            object.put("utma", PhoneBaseInfoUtil.getInstance(mActivity).utma);
            object.put("screen", PhoneBaseInfoUtil.getInstance(mActivity).resolution);

            object.put("brand", PhoneBaseInfoUtil.brand);
            object.put("model", PhoneBaseInfoUtil.model);
            object.put("os", "1");
            object.put("os_version", PhoneBaseInfoUtil.getInstance(mActivity).androidVersion);
            object.put("android_id", PhoneBaseInfoUtil.getInstance(mActivity).android_Id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object.toString();
    }

    /**
     * Builds SDK charge info from the page's pay JSON. Absent keys become empty strings or 0,
     * buyNum defaults to 1, and cpProductId fills both the product id and the CP order id. On a
     * parse error the exception is printed, and an empty charge info is still returned and passed
     * to showChargeView.
     */
    private CommonSdkChargeInfo createPayPram(String nativeMethodData) {
        // 构造传给 SDK 充值接口的充值信息
        CommonSdkChargeInfo chargeinfo = new CommonSdkChargeInfo();
        try {
            Log.d("gowanH5Client", "原参数: " + nativeMethodData);
            JSONObject object = new JSONObject(nativeMethodData);
            chargeinfo.setAmount(object.optInt("amount"));
            chargeinfo.setProductId(object.optString("cpProductId"));
            chargeinfo.setProductName(object.optString("productName"));
            chargeinfo.setCallbackURL(object.optString("callbackURL"));
            chargeinfo.setCallBackInfo(object.optString("callbackInfo"));
            chargeinfo.setDes(object.optString("chargeDesc"));
            chargeinfo.setServerId(object.optString("serverId"));
            chargeinfo.setServerName(object.optString("serverName"));
            chargeinfo.setRoleName(object.optString("roleName"));
            chargeinfo.setRoleId(object.optString("roleId"));
            chargeinfo.setRate(object.optInt("rate"));
            chargeinfo.setRoleLevel(object.optString("roleLevel"));
            chargeinfo.setSociaty(object.optString("sociaty"));
            chargeinfo.setLastMoney(object.optString("lastMoney"));
            chargeinfo.setVipLevel(object.optString("vipLevel"));
            chargeinfo.setChargeMount(object.optInt("buyNum", 1));
            chargeinfo.setCpOrderId(object.optString("cpProductId"));
            chargeinfo.setOrderId(object.optString("orderId"));
            chargeinfo.setTime(object.optString("time"));

            Logger.d("TEST", "后:" + chargeinfo.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return chargeinfo;
    }

}
