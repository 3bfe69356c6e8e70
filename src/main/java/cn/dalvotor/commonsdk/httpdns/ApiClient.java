package cn.dalvotor.commonsdk.httpdns;

import android.content.Context;
import android.text.TextUtils;

import cn.dalvotor.commonsdk.entry.CommonBackLoginInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkClientConfigInfo;
import cn.dalvotor.commonsdk.entry.CommonSdkExtendData;
import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.httpdns.config.UrlConfig;
import cn.dalvotor.commonsdk.module.demo.data.DataStore;
import cn.dalvotor.commonsdk.module.gm.impl.GmPageActivity;
import cn.dalvotor.commonsdk.module.reco.RecommendInfo;
import cn.dalvotor.commonsdk.module.reporter.http.ReportParams;
import cn.dalvotor.commonsdk.util.Utils;
import cn.dalvotor.commonsdk.util.validate.Logger2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client of the SDK backend. Every request carries the common device/app params of ReportParams
 * plus its own params, encrypted into the form "p=..&ts=.."; the answer {"ts","d"} is decrypted by
 * Utils.decryptData into {code, msg, data}. A request never returns null: a network or parse
 * failure comes back as a ResultInfo with a negative code and a message.
 */
public class ApiClient {

    private static final String TAG = "dalvotor_api";

    /** Code of a request that got no answer. */
    private static final int CODE_NETWORK_ERROR = -1;
    /** Code of an answer that could not be decrypted or parsed. */
    private static final int CODE_PARSE_ERROR = -2;

    private static ApiClient instance;

    /** from_id handed out by the backend on login verify; "" until then. */
    private String fromId = "";

    /** Answer of the advert report (UrlConfig.spreadAddInfoUrl). */
    public static class HttpResponse extends ResultInfo {
    }

    private ApiClient(Context context) {
        // UrlConfig reads the config through CommonSdkImpl.mActivity, which is still null when the
        // client is used before CommonSdkImpl.init; the config keeps the first context it gets.
        CommonSdkClientConfigInfo.getInstance(context.getApplicationContext() != null
                ? context.getApplicationContext() : context);
    }

    /**
     * Only the first call's context is used. Later calls get the same client whatever context they
     * pass.
     */
    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context);
        }
        return instance;
    }

    public static boolean isNetworkConnected(Context context) {
        return GmPageActivity.isNetworkAvailable(context);
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    /** 初始化: init notice, weiduan game url and the debug flag. extra may be null. */
    public ResultInfo sdkInit(Map<String, String> extra) {
        // With a null extra, the request carries no parameters of its own.
        return post(UrlConfig.initUrl, extra, new ResultInfo());
    }

    /** 激活 */
    public ResultInfo sdkActive(Map<String, String> params) {
        return post(UrlConfig.activeUrl, params, new ResultInfo());
    }

    /** 登录验证: the channel's uid and token; params may be null. */
    public ResultInfo userLoginVerify(Map params) {
        return post(UrlConfig.loginUrl, params, new ResultInfo());
    }

    /** Online heartbeat of the logged-in user. */
    public void userLoginDotLog() {
        // Reads userId when called, so it sends whatever login verify last stored.
        post(UrlConfig.onlineUrl, userParams(), new ResultInfo());
    }

    /** Login verify for Samsung accounts; data holds "uid". */
    public ResultInfo samsungGetUserId(Map params) {
        // Posts to the same loginUrl as userLoginVerify. Only the caller's params tell the two
        // apart.
        return post(UrlConfig.loginUrl, params, new ResultInfo());
    }

    /** 下单: data holds order_id, order_sign, cut_pay and ext. ext may be null. */
    public ResultInfo orderCreate(CommonSdkChargeInfo info, JSONObject ext) {
        return post(UrlConfig.makeOrderUrl, orderParams(info, ext), new ResultInfo());
    }

    /**
     * Address of the web pay page for an order already created. Only builds the URL (it runs on the
     * UI thread); the params travel encrypted in the query.
     */
    public String H5orderCreateUrl(CommonSdkChargeInfo info, JSONObject ext) {
        // order_id is added after orderParams, so it replaces any order_id that came in through
        // ext.
        Map<String, String> params = orderParams(info, ext);
        params.put("order_id", String.valueOf(info.getOrderId()));
        Map encrypted = ReportParams.encryptParams(params);
        // Joined with "&", which assumes wapPayUrl already ends in a query string.
        String url = UrlConfig.wapPayUrl + "&p=" + encrypted.get("p") + "&ts=" + encrypted.get("ts");
        // Nothing is sent here, so the answer is recorded as empty and shows as "{}".
        record(url, params, "");
        return url;
    }

    /** 订单状态: code 0 once the order is paid, data = the order. */
    public ResultInfo orderState(JSONObject order) {
        // JSONObject values are flattened to text, so nested objects travel as their JSON string.
        return post(UrlConfig.orderRechargeStatusUrl, toParams(order), new ResultInfo());
    }

    /** 支付通知: forwards the channel's pay result of an order; code 0 once the backend holds the payment. */
    public ResultInfo payNotify(JSONObject order) {
        return post(UrlConfig.payNotifyUrl, toParams(order), new ResultInfo());
    }

    /** 获取支付渠道 */
    public ResultInfo getPayMethod(Map params) {
        return post(UrlConfig.incomeWayUrl, params, new ResultInfo());
    }

    /** 刷新token */
    public void refreshToken(Map params) {
        post(UrlConfig.refreshTokenUrl, params, new ResultInfo());
    }

    /** Sends the YSDK pay result to the backend; returns its whole answer {code, msg, data}. */
    public JSONObject putYSDKPaySign(JSONObject payInfo) {
        // Failures come back as code -1 or -2, never as an exception.
        ResultInfo result = post(UrlConfig.midasNotifyUrl, toParams(payInfo), new ResultInfo());
        JSONObject answer = new JSONObject();
        try {
            answer.put("code", result.code);
            answer.put("msg", result.msg);
            // data is the JSON text of the answer's data, not a nested object.
            answer.put("data", result.data);
        } catch (JSONException e) {
            // If a put fails, the answer is returned with only the fields set before it.
            Logger2.logError(TAG, e);
        }
        return answer;
    }

    /** 上报创建角色信息; returns the server code (0 = ok). */
    public int roleCreate(CommonSdkExtendData data, HashMap<String, String> extra) {
        // Only the code survives: msg and data are dropped, and -1 or -2 mean no usable answer.
        return post(UrlConfig.roleAddUrl, roleParams(data, extra), new ResultInfo()).code;
    }

    /** 上报角色登录信息; returns the server code (0 = ok). */
    public int roleLogin(CommonSdkExtendData data, HashMap<String, String> extra) {
        return post(UrlConfig.roleLoginUrl, roleParams(data, extra), new ResultInfo()).code;
    }

    /** 上报用户角色升级信息; returns the server code (0 = ok). */
    public int roleLevelUpdate(CommonSdkExtendData data, HashMap<String, String> extra) {
        return post(UrlConfig.roleLevelUrl, roleParams(data, extra), new ResultInfo()).code;
    }

    /** 游戏日志: role honor. */
    public void roleHonor(CommonSdkExtendData data, String appid, String openid) {
        // data must be non-null. The honor fields are added after the role fields and override any
        // clash.
        Map<String, String> params = gameLogParams(data, "honor", appid, openid);
        params.put("honor_id", data.getHonor_id());
        params.put("honor_name", data.getHonor_name());
        post(gameLogUrl(), params, new ResultInfo());
    }

    /** 游戏日志: role task. */
    public void roleTask(CommonSdkExtendData data, String appid, String openid) {
        Map<String, String> params = gameLogParams(data, "task", appid, openid);
        params.put("task_id", data.getTask_id());
        params.put("task_name", data.getTask_name());
        params.put("status", data.getStatus());
        post(gameLogUrl(), params, new ResultInfo());
    }

    /** 游戏日志: role message. */
    public void roleMSG(CommonSdkExtendData data, String appid, String openid) {
        post(gameLogUrl(), gameLogParams(data, "msg", appid, openid), new ResultInfo());
    }

    /** 实名认证: mode 1 submits real_name and id_number, mode 2 asks whether one is stored. */
    public ResultInfo realNameApply(Map params) {
        // userParams is merged last, so the logged-in user_id replaces any user_id in params.
        Map<String, String> body = toParams(params);
        body.putAll(userParams());
        return post(UrlConfig.realNameUrl, body, new ResultInfo());
    }

    /** 广告上报 (type register/purchase, platform_type td/tt/ry/gdt). */
    public HttpResponse advertData(Map<String, String> params) {
        // Reverse order to realNameApply: the caller's params are merged last and may replace
        // user_id.
        Map<String, String> body = userParams();
        body.putAll(toParams(params));
        return post(UrlConfig.spreadAddInfoUrl, body, new HttpResponse());
    }

    /** Reports what the user did with a recommendation (code 2 = don't show again). */
    public void reportRecommend(int code, RecommendInfo info) {
        Map<String, String> params = userParams();
        params.put("code", String.valueOf(code));
        // With a null info, only user_id and code are sent.
        if (info != null) {
            params.put("package_name", info.getPackageName());
            params.put("version_code", String.valueOf(info.getVersionCode()));
            params.put("save_name", info.getSaveName());
        }
        post(UrlConfig.spreadIndexUrl, params, new ResultInfo());
    }

    private static String gameLogUrl() {
        // The flag is read on every call, so switching it takes effect on the next game log.
        return UrlConfig.testEnvironment ? UrlConfig.gameLogTestUrl : UrlConfig.gameLogUrl;
    }

    private static Map<String, String> userParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", CommonBackLoginInfo.getInstance().userId);
        return params;
    }

    private static Map<String, String> orderParams(CommonSdkChargeInfo info, JSONObject ext) {
        Map<String, String> params = userParams();
        // A non-empty uid on the charge info replaces the logged-in user_id. info must not be
        // null.
        if (!TextUtils.isEmpty(info.getUid())) {
            params.put("user_id", info.getUid());
        }
        params.put("amount", String.valueOf(info.getAmount()));
        params.put("product_id", info.getProductId());
        params.put("product_name", info.getProductName());
        params.put("server_id", info.getServerId());
        params.put("server_name", info.getServerName());
        params.put("role_id", info.getRoleId());
        params.put("role_name", info.getRoleName());
        params.put("role_level", info.getRoleLevel());
        params.put("vip_level", info.getVipLevel());
        params.put("callback_info", info.getCallBackInfoCP());
        params.put("callback_url", info.getCallbackURL());
        params.put("cp_order_id", info.getCpOrderId());
        // ext goes in last, so its keys override any order field of the same name. A null ext adds
        // nothing.
        params.putAll(toParams(ext));
        return params;
    }

    private static Map<String, String> roleParams(CommonSdkExtendData data, Map<String, String> extra) {
        Map<String, String> params = userParams();
        params.put("role_id", data.getRoleId());
        params.put("role_name", data.getRoleName());
        params.put("role_level", data.getRoleLevel());
        params.put("server_id", data.getServceId());
        params.put("server_name", data.getServceName());
        params.put("vip_level", data.getVipLevel());
        params.put("user_money", data.getUserMoney());
        params.put("role_ctime", data.getRoleCTime());
        params.put("role_level_mtime", data.getRoleLevelMTime());
        params.put("gender", data.getGender());
        params.put("profession", data.getProfession());
        params.put("profession_id", String.valueOf(data.getProfessionid()));
        params.put("power", String.valueOf(data.getPower()));
        params.put("party_id", String.valueOf(data.getPartyid()));
        params.put("party_name", data.getPartyname());
        params.put("party_role_id", String.valueOf(data.getPartyroleid()));
        params.put("party_role_name", data.getPartyrolename());
        params.put("pay_total", data.getPay_total());
        // extra goes in last and may override any role field above.
        if (extra != null) {
            params.putAll(extra);
        }
        return params;
    }

    private static Map<String, String> gameLogParams(CommonSdkExtendData data, String type,
                                                     String appid, String openid) {
        // type, appid and openid are set after the role fields, so they win over same-named keys.
        Map<String, String> params = roleParams(data, null);
        params.put("type", type);
        params.put("appid", appid);
        params.put("openid", openid);
        return params;
    }

    /** Map or JSONObject values as text, as ReportParams sends them; null gives an empty map. */
    private static Map<String, String> toParams(Object source) {
        Map<String, String> params = new HashMap<String, String>();
        if (source instanceof JSONObject) {
            JSONObject json = (JSONObject) source;
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, json.optString(key));
            }
        } else if (source instanceof Map) {
            Iterator iterator = ((Map) source).entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                // Keys and values become text through String.valueOf, but a null value stays null.
                params.put(String.valueOf(entry.getKey()),
                        entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        }
        return params;
    }

    /** Sends params to url and fills result from the answer. */
    private <T extends ResultInfo> T post(String url, Map params, T result) {
        Map<String, String> body = toParams(params);
        Logger2.logDebug(TAG, "request " + url + " " + body);
        // A null or empty response counts as no answer and gives CODE_NETWORK_ERROR.
        String response = ReportParams.encryptRequest(url, body);
        if (TextUtils.isEmpty(response)) {
            result.code = CODE_NETWORK_ERROR;
            result.msg = "网络请求失败，请检查网络";
            result.data = "";
            record(url, body, "");
            return result;
        }
        // decryptData may return null. The constructor below then throws, and the request ends as
        // CODE_PARSE_ERROR.
        String json = Utils.decryptData(response);
        if (json != null) {
            json = json.trim();
        }
        // The decrypted text is recorded before parsing, so the popup shows an answer even when
        // parsing fails.
        record(url, body, json);
        try {
            JSONObject answer = new JSONObject(json);
            // An answer without "code" is not taken as success; it gets CODE_PARSE_ERROR.
            result.code = answer.optInt("code", CODE_PARSE_ERROR);
            result.msg = answer.optString("msg");
            Object data = answer.opt("data");
            // An object or array becomes its JSON text; an absent or JSON null "data" becomes "".
            result.data = (data == null || data == JSONObject.NULL) ? "" : data.toString();
        } catch (Exception e) {
            Logger2.logError(TAG, "answer of " + url + " unreadable: " + response);
            result.code = CODE_PARSE_ERROR;
            result.msg = "服务器返回数据解析失败";
            result.data = "";
        }
        Logger2.logDebug(TAG, "answer " + url + " " + result);
        return result;
    }

    /** Keeps the last request for the demo data popup. */
    private static void record(String url, Map<String, String> body, String answer) {
        // Each call overwrites the previous one, so only the last request is kept.
        DataStore store = DataStore.getInstance();
        store.setUrl(url);
        // Stores the plain params as they were before encryption.
        store.setUploadData(new JSONObject(body).toString());
        store.setResultData(TextUtils.isEmpty(answer) ? "{}" : answer);
    }
}
