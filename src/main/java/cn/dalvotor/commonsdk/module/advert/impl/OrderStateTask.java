package cn.dalvotor.commonsdk.module.advert.impl;

import android.os.Looper;

import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.httpdns.ApiClient;

import org.json.JSONObject;

class OrderStateTask implements Runnable {

    final OrderHandler handler;
    final JSONObject order;

    OrderStateTask(OrderHandler handler, JSONObject order) {
        this.handler = handler;
        this.order = order;
    }

    @Override
    public void run() {
        // The pool thread gets its own Looper (a reused thread keeps the one it has). It is quit
        // before loop() at the end, so loop() only delivers what is already due and returns.
        if (Looper.myLooper() == null) Looper.prepare();
        // 请求接口
        ResultInfo resultInfo = ApiClient.getInstance(handler.manager.context).orderState(order);

        // Only a result with code 0 is passed on.
        if (null != resultInfo && resultInfo.code == 0) {
            handler.manager.handleOrderResponse(resultInfo.data);
        }
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
