/*
 * Reports a registration to the backend through ApiClient.advertData on an executor thread.
 */
package cn.dalvotor.commonsdk.module.advert.impl;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import cn.dalvotor.commonsdk.httpdns.ApiClient;

import java.util.HashMap;

class GdtRegisterTask implements Runnable {

    final GdtAdvertHandler handler;
    final Context context;

    GdtRegisterTask(GdtAdvertHandler handler, Context context){
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void run() {
        // Same Looper setup as the order task; the looper is quit before loop(), which then returns.
        if (Looper.myLooper() == null) Looper.prepare();
        HashMap<String, String> params = new HashMap<>();
        // Unlike the purchase report, no user id is sent, only the type, the platform and the
        // empower flag.
        params.put("type", "register");
        params.put("platform_type", "gdt");
        params.put("empower", "1");
        // Only a zero code is logged, and other results are dropped.
        if (ApiClient.getInstance(context).advertData(params).code == 0) {
            Log.d("nexora", "注册广告上报");
        }
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
