/*
 * Last step of the order check. It queries the order state once more and applies it only when the
 * server answers code 0. It sends the pay notice with the order's "chanleId" whatever the answer
 * and schedules no further query.
 */
package cn.dalvotor.commonsdk.module.pay.order;

import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.httpdns.ApiClient;

import org.json.JSONObject;

class OrderFinalizeRunnable implements Runnable {
    final OrderHandler handler;
    final JSONObject data;

    OrderFinalizeRunnable(OrderHandler handler, JSONObject data) {
        this.handler = handler;
        this.data = data;
    }

    @Override
    public void run() {
        ResultInfo resultInfo = ApiClient.getInstance(PayNoticeSender.activity).orderState(this.data);
        if (resultInfo != null && resultInfo.code == 0) {
            PayNoticeSender.handleOrderState(resultInfo);
        }
        PayNoticeSender.sendPayNotice(PayNoticeSender.activity, this.data.optString("chanleId"), this.data);
    }
}
