package cn.dalvotor.commonsdk.api;

import org.json.JSONObject;

/**
 * Real name result {code, msg}: 0 already verified, 1 verified now, -1 cancelled.
 */
public interface CommonSdkRealNameCallBack {
    /**
     * Both 0 and 1 mean the user is verified; only -1 means not.
     */
    void OnRealNameResult(JSONObject result);
}
