/*
 * Sends a registration advert report for platform "td" to the server from a pool thread and logs
 * when the response code is 0. The thread has a Looper prepared while the request runs. Quitting
 * that Looper before loop() makes loop() return at once, so run() ends and the thread is free
 * again.
 */
package cn.dalvotor.commonsdk.module.advert.impl;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import cn.dalvotor.commonsdk.httpdns.ApiClient;

import java.util.HashMap;

class TdAdRegisterTask implements Runnable{
    final TalkingDataAdvertHandler owner;
    final Context context;
    TdAdRegisterTask(TalkingDataAdvertHandler owner,Context context){
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        // The looper is quit before loop() below, so loop() returns and the pool thread is freed.
        if (Looper.myLooper() == null) Looper.prepare();

        HashMap map = new HashMap();
        map.put("type","register");
        map.put("platform_type","td");
        map.put("empower","1");

        // advertData blocks this pool thread until the response arrives. Only code 0 is logged;
        // any other code is dropped without a retry.
        ApiClient.HttpResponse desc = ApiClient.getInstance(context).advertData(map);
        if(desc.code == 0){
            Log.d("dalvotor","注册广告上报");
        }

        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
