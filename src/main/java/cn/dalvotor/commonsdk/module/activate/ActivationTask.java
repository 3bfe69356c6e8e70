/*
 * Sends the activation request with an empty parameter map. When the result code is zero, it
 * records the activation both in the preference and through ActivationManager.saveActivateState.
 */
package cn.dalvotor.commonsdk.module.activate;

import android.app.Activity;

import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.httpdns.ApiClient;
import cn.dalvotor.commonsdk.util.SpUtils;
import cn.dalvotor.commonsdk.util.validate.Logger2;

import java.util.HashMap;
import java.util.Map;

class ActivationTask implements Runnable {
    final ActivationManager owner;
    final Activity activity;
     ActivationTask(ActivationManager owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        Map<String, String> map = new HashMap<>();
        ResultInfo resultInfo = ApiClient.getInstance(activity).sdkActive(map);
        Logger2.log("sdk act");
        // Only a confirmed activation is recorded, so a failed one is sent again next start.
        if (resultInfo.code != 0) {
            return;
        }
        // The preference is written first because saveActivateState skips its own copy when
        // storage or permission is unavailable.
        SpUtils.setStringValue(activity, "activate", "true");
        owner.saveActivateState(true, activity);
    }
}
