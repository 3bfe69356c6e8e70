/*
 * Dispatches order-check messages whose obj is the order JSON. what 1000 logs it and starts the
 * first state query; what 2000 starts the final one. Each query runs on a new thread, so the
 * network call stays off this handler's looper. Messages with a null obj or any other code are
 * dropped.
 */
package cn.dalvotor.commonsdk.module.pay.order;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.dalvotor.commonsdk.util.validate.Logger2;

import org.json.JSONObject;

final class OrderHandler extends Handler {

    OrderHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message message) {
        JSONObject json = (JSONObject) message.obj;
        if (json == null) return;
        Thread thread;
        switch (message.what) {
            default:
                return;

            case 1000:
                Logger2.log(json.toString());
                thread = new Thread(new OrderRetryRunnable(this, json));
                break;

            case 2000:
                thread = new Thread(new OrderFinalizeRunnable(this, json));
                break;
        }

        thread.start();
    }
}
