/*
 * First order-state query. A null result or a non-zero code schedules one delayed recheck, while
 * success applies the state and sends the pay notice right away.
 */
package cn.dalvotor.commonsdk.module.pay.order;

import android.os.Message;

import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.httpdns.ApiClient;

import org.json.JSONObject;

class OrderRetryRunnable implements Runnable {
    final OrderHandler handler;
    final JSONObject json;

    OrderRetryRunnable(OrderHandler handler, JSONObject json) {
        this.handler = handler;
        this.json = json;
    }

    @Override
    public void run() {
        ResultInfo result = ApiClient.getInstance(PayNoticeSender.activity).orderState(this.json);
        if (result == null || result.code != 0) {
            // Query once more after 30 seconds
            Message msg = new Message();
            msg.what = 2000;
            msg.obj = this.json;
            PayNoticeSender.handler.sendMessageDelayed(msg, 30000);
        } else {
            PayNoticeSender.handleOrderState(result);
            PayNoticeSender.sendPayNotice(PayNoticeSender.activity, this.json.optString("chanleId"), this.json);
        }
    }
}
