/*
 * Sends a purchase advert report for platform "tt" to the server from a pool thread, using the
 * order JSONObject passed at payment. The amount is scaled the same way as the AppLog purchase
 * event.
 */
package cn.dalvotor.commonsdk.module.advert.impl;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import cn.dalvotor.commonsdk.httpdns.ApiClient;

import java.util.HashMap;

import org.json.JSONObject;

class TtPurchaseReportTask implements Runnable{
    final ByteDanceAdvertHandler owner;
    final JSONObject order;
    final Context context;
    TtPurchaseReportTask(ByteDanceAdvertHandler owner,JSONObject order,Context context){
        this.owner = owner;
        this.order = order;
        this.context = context;
    }

    @Override
    public void run() {
        // Prepared only when the thread has no Looper yet; it is quit before loop() at the end, so
        // loop() returns instead of blocking.
        if (Looper.myLooper() == null) Looper.prepare();

        HashMap map = new HashMap();
        map.put("type","purchase");
        map.put("platform_type","tt");
        // Integer division drops the fraction: an amount of 650 is sent as "6", and a missing
        // amount as "0".
        map.put("order_amount",""+order.optInt("amount")/100);
        // optString gives "" when order_id is missing, not "null" as in the TalkingData purchase
        // report.
        map.put("order_id",""+order.optString("order_id"));
        map.put("empower","1");

        ApiClient.HttpResponse desc = ApiClient.getInstance(context).advertData(map);
        if(desc.code == 0){
            Log.d("dalvotor","充值广告上报");
        }

        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
