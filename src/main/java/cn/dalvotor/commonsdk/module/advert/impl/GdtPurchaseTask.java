/*
 * Reports a paid order to the backend through ApiClient.advertData on an executor thread, with
 * platform gdt and type purchase.
 */
package cn.dalvotor.commonsdk.module.advert.impl;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import cn.dalvotor.commonsdk.httpdns.ApiClient;

import java.util.HashMap;

import org.json.JSONObject;

class GdtPurchaseTask implements Runnable {

    final GdtAdvertHandler handler;
    final JSONObject order;
    final Context context;

    GdtPurchaseTask(GdtAdvertHandler handler, JSONObject order, Context context) {
        this.handler = handler;
        this.order = order;
        this.context = context;
    }

    @Override
    public void run() {
        // Looper.prepare throws if the thread already has a looper, which a reused pool thread may
        // have.
        if (Looper.myLooper() == null) Looper.prepare();
        HashMap<String, String> params = new HashMap<>();

        // A missing user_id or order_id is sent as the text null, and a missing amount is sent as
        // 100, matching the PURCHASE value.
        params.put("user_id", "" + order.opt("user_id"));
        params.put("type", "purchase");
        params.put("platform_type", "gdt");
        params.put("order_amount", "" + order.optInt("amount", 100));
        params.put("order_id", "" + order.opt("order_id"));
        params.put("empower", "1");
        // Only success is logged, and a failed report is not retried.
        if (ApiClient.getInstance(context).advertData(params).code == 0) {
            Log.d("nexora", "充值广告上报");
        }
        // Quit first: loop() then delivers what is already due and returns the thread to the pool.
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
