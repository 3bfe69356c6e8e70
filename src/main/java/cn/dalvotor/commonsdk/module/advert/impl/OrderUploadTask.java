/*
 * A timer task that posts the order to the store's OrderHandler as a code-1000 message on each
 * tick, so the network check runs away from the timer thread.
 */
package cn.dalvotor.commonsdk.module.advert.impl;

import android.os.Message;

import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：订单监测轮询任务
 */
class OrderUploadTask extends TimerTask {

    final  AdvertEventStore manager;
    final JSONObject order;

    OrderUploadTask(AdvertEventStore manager, JSONObject order){
        this.manager = manager;
        this.order = order;
    }

    @Override
    public void run() {
        try {
            JSONObject order = this.order;
            if (null == order) {
                // The saved copy is parsed only when the order is null. startOrderTimer passes in
                // the order that recordOrder has just saved.
                order = new JSONObject(manager.loadSavedOrder());
            }
            order.put("dalvotor_adver_order", "advert");
            Message message = new Message();
            message.what = 1000;
            message.obj = order;
            manager.handler.sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
