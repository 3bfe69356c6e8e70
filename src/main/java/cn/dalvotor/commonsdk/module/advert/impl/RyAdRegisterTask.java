package cn.dalvotor.commonsdk.module.advert.impl;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import cn.dalvotor.commonsdk.httpdns.ApiClient;

import java.util.HashMap;

/**
 * Reports a register event for platform "ry" to the server through ApiClient; meant to run on an
 * executor thread, not the main thread.
 */
class RyAdRegisterTask implements Runnable{
    final ReYunAdvertHandler owner;
    final Context context;
    RyAdRegisterTask(ReYunAdvertHandler owner,Context context){
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        // Gives this worker thread its own Looper (a reused one keeps its own); it is quit before
        // loop() below, so loop() returns and the thread goes back to its pool.
        if (Looper.myLooper() == null) Looper.prepare();

        HashMap map = new HashMap();
        map.put("type","register");
        map.put("platform_type","ry");
        map.put("empower","1");

        ApiClient.HttpResponse desc = ApiClient.getInstance(context).advertData(map);
        if(desc.code == 0){
            Log.d("dalvotor","注册广告上报");
        }

        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
