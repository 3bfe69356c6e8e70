/*
 * Sends a registration advert report for platform "tt" to the server from a pool thread and logs
 * when the response code is 0. A Looper is prepared for the request, and quitting it before loop()
 * lets run() return and frees the thread for reuse.
 */
package cn.dalvotor.commonsdk.module.advert.impl;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import cn.dalvotor.commonsdk.httpdns.ApiClient;

import java.util.HashMap;

class TtAdRegisterTask implements Runnable{
    final ByteDanceAdvertHandler owner;
    final Context context;
    TtAdRegisterTask(ByteDanceAdvertHandler owner,Context context){
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void run() {
        // The looper is quit before loop() after the request, so the thread goes back to the pool.
        if (Looper.myLooper() == null) Looper.prepare();

        HashMap map = new HashMap();
        map.put("type","register");
        map.put("platform_type","tt");
        map.put("empower","1");

        // This call blocks the pool thread; any code other than 0 is ignored.
        ApiClient.HttpResponse desc = ApiClient.getInstance(context).advertData(map);
        if(desc.code == 0){
            Log.d("dalvotor","广告注册上报");
        }

        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
