package cn.dalvotor.commonsdk.api;

import android.app.Activity;

import java.util.HashMap;

/**
 * Channel implementations that add their own parameters to the init and login requests.
 */
public interface IDataShare {
    /**
     * extra passes through untyped. The returned entries are added to the request parameters.
     */
    HashMap<String, String> getDataMap(Activity activity, Object extra);

    void getDataJson(Activity activity, Object extra);
}
