/*
 * Sends a purchase advert report for platform "td" to the server from a pool thread, built from
 * the order JSONObject handed over at payment. A Looper is prepared for the request, then quit
 * before loop(), so run() returns once the response has been checked.
 */
package cn.dalvotor.commonsdk.module.advert.impl;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import cn.dalvotor.commonsdk.httpdns.ApiClient;

import java.util.HashMap;

import org.json.JSONObject;

class TdPurchaseReportTask implements Runnable{
    final TalkingDataAdvertHandler owner;
    final JSONObject order;
    final Context context;
    TdPurchaseReportTask(TalkingDataAdvertHandler owner,JSONObject order,Context context){
        this.owner = owner;
        this.order = order;
        this.context = context;
    }

    @Override
    public void run() {
        // The looper is quit before Looper.loop() at the end, so loop() returns after the request.
        if (Looper.myLooper() == null) Looper.prepare();

        // Each value is made text with "" +, so a missing user_id or order_id is sent as "null".
        HashMap map = new HashMap();
        map.put("user_id",""+order.opt("user_id"));
        map.put("type","purchase");
        map.put("platform_type","td");
        // A missing amount defaults to 100, and the amount is sent unscaled, matching the value
        // passed to TalkingData's onPay.
        map.put("order_amount",""+order.optInt("amount",100));
        map.put("order_id",""+order.opt("order_id"));
        map.put("empower","1");

        ApiClient.HttpResponse desc = ApiClient.getInstance(context).advertData(map);
        if(desc.code == 0){
            Log.d("dalvotor","充值广告上报");
        }

        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
