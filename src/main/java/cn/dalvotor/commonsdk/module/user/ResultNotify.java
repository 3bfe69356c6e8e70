package cn.dalvotor.commonsdk.module.user;

import android.app.Activity;
import android.os.Handler;

import cn.dalvotor.commonsdk.api.CommonInterface;
import cn.dalvotor.commonsdk.api.CommonSdkCallBack;
import cn.dalvotor.commonsdk.api.SamSungCommonSdkCallBack;
import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.util.Logger;
import cn.dalvotor.commonsdk.util.PhoneInfoUtil;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录、支付结果通知：把渠道的登录结果交给服务端验证，再把结果回调给游戏。
 */
public class ResultNotify {

    /** CommonSdkImpl skips JSON parsing only for this exact text. */
    static final String LOGIN_FAILED = "登录失败";

    /**
     * Set by putUserLoginInfo and userLoginVerify. If it is still null, buildLoginResult writes 0
     * as the channel id.
     */
    private static Activity activity;
    /** The channel's user name of the last login, handed on to the game with the login result. */
    private static String userName;

    /**
     * Fills the login-verify parameters: uid, username and channel, plus every key the channel put
     * in extInfo (e.g. its token).
     */
    public static void putUserLoginInfo(Activity act, String uid, String username, String channelId,
                                        JSONObject extInfo, HashMap<String, Object> params) {
        activity = act;
        userName = username;
        params.put("uid", uid);
        params.put("username", username);
        // The fixed keys go in first, so an extInfo key with the same name overwrites them.
        params.put("channel", channelId);
        if (extInfo != null) {
            Iterator<String> keys = extInfo.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // opt copies each value as stored, nested JSON and JSONObject.NULL included.
                params.put(key, extInfo.opt(key));
            }
        }
    }

    /**
     * Verifies the channel login with the server on a new thread; the result reaches the game's
     * loginOnFinish, and on success handler gets what=200.
     */
    public static void userLoginVerify(Activity act, String channelId, HashMap params, Handler handler,
                                       CommonSdkCallBack callBack, CommonInterface commonInterface) {
        activity = act;
        Logger.d("登录验证, channel:" + channelId);
        new LoginVerifyThread(params, act, callBack, commonInterface, handler).start();
    }

    public static void ShowLoginFail(Activity act, CommonSdkCallBack callBack, int state) {
        // A state of 0 would read as success to the game, so a failure always reports a nonzero
        // code, using -1 when none was given.
        callBack.loginOnFinish(LOGIN_FAILED, state != 0 ? state : -1);
    }

    public static void showPayResult(CommonSdkCallBack callBack, int state) {
        // Only state 0 counts as paid; the code itself reaches the game unchanged.
        callBack.chargeOnFinish(state == 0 ? "支付成功" : "支付失败", state);
    }

    /** Login verified: hands the login result to the game. */
    static void notifyLoginVerified(CommonBackLoginInfo info, CommonSdkCallBack callBack) {
        callBack.loginOnFinish(buildLoginResult(info), 0);
    }

    /** Samsung user id found: hands the login result to the game. */
    static void notifySamsungUserId(CommonBackLoginInfo info, SamSungCommonSdkCallBack callBack) {
        callBack.loginOnFinish(buildLoginResult(info), 0);
    }

    /**
     * The login JSON read by the game (userId, platformChanleId, ...), by CommonSdkImpl's callback
     * wrapper (user_id, is_register) and by the H5 client's DataConvert.
     */
    private static String buildLoginResult(CommonBackLoginInfo info) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", info.userId);
            // Same value under both names, for the two readers named above.
            json.put("user_id", info.userId);
            json.put("userName", userName);
            json.put("platformChanleId", activity == null ? 0 : PhoneInfoUtil.getplatformChanleId(activity));
            json.put("guid", info.guid);
            json.put("new_sign", info.new_sign);
            json.put("timestamp", info.timestamp);
            json.put("cp_ext", info.cp_ext);
            json.put("is_register", info.isRegister);
            json.put("isChangeUser", info.isChangeUser);
            // forum is always a string, whatever type userCenter has.
            json.put("forum", String.valueOf(info.userCenter));
        } catch (JSONException e) {
            // A failed put leaves out that key and the keys after it; the game still gets valid
            // JSON.
            e.printStackTrace();
        }
        return json.toString();
    }
}
