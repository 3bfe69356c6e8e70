/*
 * Receives poll messages on the main thread and hands each order check to the store's executor.
 */
package cn.dalvotor.commonsdk.module.advert.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONObject;

class OrderHandler extends Handler {

    final AdvertEventStore manager;

    OrderHandler(AdvertEventStore manager){
        super(Looper.getMainLooper());
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        JSONObject order = (JSONObject) msg.obj;
        if (null == order) return;
        // Code 1000 is what both OrderUploadTask and AdvertEventStore send, and other codes are
        // dropped.
        if (msg.what == 1000) {
            manager.executor.execute(new OrderStateTask(this, order));
        }
    }

}
