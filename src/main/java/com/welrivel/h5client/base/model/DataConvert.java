/*
 * Turns the login JSON string from the platform into the JSON string that is passed on to the
 * game. Fields are read with optString, so a missing key becomes an empty string. The result is
 * serialized and logged, and input that is not valid JSON makes the method return null.
 */
package com.welrivel.h5client.base.model;

import cn.dalvotor.commonsdk.util.Logger;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DataConvert {

    public static String loginData(String dataStr) {
        String loginData = null;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(dataStr);
            String userId = jsonObject.optString("userId");
            String sign = jsonObject.optString("new_sign");
            String timestamp = jsonObject.optString("timestamp");
            String guid = jsonObject.optString("guid");
            String channelId = jsonObject.optString("platformChanleId");
            // Only forum has a default: when it is absent it becomes "0", and it is nested under
            // ext in both outputs.
            String forum = jsonObject.optString("forum", "0");
            String cp_ext = jsonObject.optString("cp_ext");
            String userName = jsonObject.optString("userName");

            LoginData data = new LoginData();
            data.setUserId(userId);
            data.setSign(sign);
            data.setTimestamp(timestamp);
            data.setGuid(guid);
            data.setPlatformChanleId(channelId);
            data.setCp_ext(cp_ext);
            HashMap<String, String> map = new HashMap<>();
            map.put("forum", forum);
            data.setExt(map);

            // The output renames new_sign to sign; for example, input
            // {"userId":"7","new_sign":"ab"} gives userId "7", sign "ab", ext {"forum":"0"}, and
            // every other key as "".
            JSONObject object = new JSONObject();
            object.put("userId", userId);
            object.put("userName", userName);
            object.put("platformChanleId", channelId);
            object.put("statusCode", jsonObject.optString("statusCode"));
            object.put("isReward", jsonObject.optString("isReward"));
            object.put("isChangeUser", jsonObject.optString("isChangeUser"));
            object.put("hasCheck", jsonObject.optString("hasCheck"));
            object.put("guid", jsonObject.optString("guid"));
            JSONObject extObject = new JSONObject();
            extObject.put("forum",  forum);
            object.put("ext", extObject);
            object.put("cp_ext", jsonObject.optString("cp_ext"));
            object.put("sign", jsonObject.optString("new_sign"));
            object.put("timestamp", jsonObject.optString("timestamp"));

            loginData = object.toString();
            Logger.d("登录的参数:" + loginData);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Null here means that parsing or building the JSON failed.
        return loginData;
    }
}
