package cn.dalvotor.commonsdk.module.reporter.http;

import android.content.Context;

import cn.dalvotor.commonsdk.CommonSdkImpl;
import cn.dalvotor.commonsdk.entry.CommonSdkClientConfigInfo;
import cn.dalvotor.commonsdk.module.reporter.upload.Reporter;
import cn.dalvotor.commonsdk.module.reporter.upload.ReportTokenHelper;
import cn.dalvotor.commonsdk.util.PhoneInfoUtil;
import cn.dalvotor.commonsdk.util.Utils;
import cn.dalvotor.commonsdk.util.security.crypto.CipherUtil;
import cn.dalvotor.commonsdk.util.validate.Logger2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function: 收集公共参数，加密后与额外参数一起提交上报
 */
public class ReportParams {

    private static Context appContext = Reporter.getInstance().getContext();

    /** 从token中每隔3个字符取一个，最多取16个字符作为密钥 */
    private static String deriveKey(String token) {
        try {
            String key = new String();
            int i = 0;
            int length = token.length();

            while (i <= length - 1 && key.length() < 16) {
                key += token.charAt(i);
                i += 3;
            }

            return key;

        } catch (Exception e) {
            Logger2.logError("dalvotor_report", e);
            return "";
        }
    }

    public static String encryptRequest(String reportUrl,
                                        Map extraParams) {
        try {
            Map encryptParams = encryptParams(extraParams);
            return ReportPoster.postFormWithParams(
                    reportUrl,
                    encryptParams);
        } catch (Exception e) {
            Logger2.logError("dalvotor_report", e);
            return "";
        }
    }

    /** The common params plus extraParams, encrypted into the form fields "p" and "ts". */
    public static Map encryptParams(Map extraParams) {
        Map encryptParams = buildCommonParams();
        if (extraParams != null) {
            encryptParams.putAll(extraParams);
        }
        return signParams(encryptParams);
    }

    private static Map buildCommonParams() {
        if (null == appContext) {
            appContext = Reporter.getInstance().getContext();
        }
        CommonSdkClientConfigInfo clientConfig = CommonSdkClientConfigInfo
                .getInstance(appContext);
        Map paramsMap = new HashMap();

        paramsMap.put("channel", CommonSdkImpl.channelID);
        paramsMap.put("game_id", clientConfig.getGameId());
        paramsMap.put("game_name", PhoneInfoUtil.getGameName(appContext));
        paramsMap.put("from_id", clientConfig.getChannelId());
        paramsMap.put("imei", com.dalvotor.utils.PhoneInfoUtil.getImeiFitstCode(appContext));
        paramsMap.put("mac", PhoneInfoUtil.getMacAddress(appContext));
        paramsMap.put("deviceId", PhoneInfoUtil.getDevice());
        paramsMap.put("utma", PhoneInfoUtil.getUname(appContext));
        paramsMap.put("screen", PhoneInfoUtil.getResolution(appContext));
        paramsMap.put("model", android.os.Build.MODEL);
        paramsMap.put("os", "1");
        paramsMap.put("os_version", android.os.Build.VERSION.RELEASE);
        paramsMap.put("simulator", "0");
        paramsMap.put("isroot", Utils.isRooted() ? "1" : "0");
        paramsMap.put("serial", PhoneInfoUtil.getSerial());
        paramsMap.put("serial_number", PhoneInfoUtil.getSerialNumber());
        paramsMap.put("imsi", PhoneInfoUtil.getIMSI(appContext));
        paramsMap.put("android_id", PhoneInfoUtil.getAndroidId(appContext));
        paramsMap.put("net", PhoneInfoUtil.getNet(appContext));
        paramsMap.put("operators", PhoneInfoUtil.getOper(appContext));
        paramsMap.put("location", PhoneInfoUtil.getLocation(appContext));
        paramsMap.put("version", "8.0");
        paramsMap.put("game_version", PhoneInfoUtil.getGameVersion(appContext));
        paramsMap.put("platform_version", CommonSdkImpl.VersionName);

        return paramsMap;
    }

    private static Map signParams(Map params) {
        String data = mapToJson(params);
        Logger2.logDebug("dalvotor_report", "加密前的参数:"+data);

        // 用由时间戳生成的token派生密钥进行加密
        String ts = ReportTokenHelper.getTimestamp();
        String token = ReportTokenHelper.getToken(ts);
        String p = CipherUtil.encrypt(data, deriveKey(token + token));

        params.clear();
        params.put("p", p);
        params.put("ts", ts);

        return params;
    }

    private static String mapToJson(Map map) {
        try {
            if (map == null || map.isEmpty()) {
                return "";
            }
            JSONObject json = new JSONObject();
            if (map != null) {

                Set entries = map.entrySet();
                Iterator iterator = entries.iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    String key = (String) entry.getKey();
                    String value = (String) entry.getValue();

                    try {
                        json.put(key, value);
                    } catch (JSONException e) {
                        Logger2.logError("dalvotor_report", e);
                    }
                }
            }

            return json.toString();
        } catch (Exception e) {
            Logger2.logError("dalvotor_report", e);
            return "";
        }

    }
}
