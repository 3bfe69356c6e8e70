/*
 * Tracks one order at a time until the backend reports it paid. recordOrder saves the order to
 * SharedPreferences and starts a timer that posts it every 3 seconds to OrderHandler on the main
 * looper. That handler runs OrderStateTask on this store's executor, and a successful answer
 * reaches handleOrderResponse, which stops the timer and sends SDK_PAY_FINISH through
 * AdvertController. setOrderInfo, or saveOrder(info, channel), has to run before recordOrder,
 * because recordOrder reads orderInfo.
 */
package cn.dalvotor.commonsdk.module.advert.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.dalvotor.commonsdk.entry.CommonSdkChargeInfo;
import cn.dalvotor.commonsdk.module.advert.AdvertController;
import cn.dalvotor.commonsdk.module.advert.check.AdvertCheck;
import cn.dalvotor.commonsdk.util.validate.Logger2;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertEventStore {

    private static AdvertEventStore instance;

    /**
     * Bound to the main looper, whichever thread first builds the store.
     */
    Handler handler = new OrderHandler(this);

    ExecutorService executor;

    Context context;

    private String channel;

    private CommonSdkChargeInfo orderInfo;

    /**
     * These are static, so at most one polling timer runs at a time, and starting a new one
     * cancels polling of the previous order.
     */
    private static Timer timer;
    private static TimerTask timerTask;

    private AdvertEventStore(Context context) {
        this.context = context;
        executor = Executors.newCachedThreadPool();
    }

    public static AdvertEventStore getInstance(Context context) {
        if (instance == null) {
            // The context from the first call is kept, and later contexts are ignored.
            instance = new AdvertEventStore(context);
        }
        return instance;
    }


    /**
     * Called from OrderStateTask on an executor thread with the backend's data. An empty answer
     * leaves polling running.
     */
    void handleOrderResponse(String data) {
        if (TextUtils.isEmpty(data)) return;
        // The order is paid: stop polling so the purchase is reported once.
        stopOrderTimer();
        try {
            JSONObject jsonObject = new JSONObject(data);
            jsonObject.put("is_success", true);
            Logger2.log("Nexora 查询订单数据：" + jsonObject.toString());
            AdvertController.getInstance(context).notifyStatus(context, AdvertStatusEnum.SDK_PAY_FINISH, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送订单通知
     *
     * @param order 订单实体
     */
    private void sendOrderMessage(JSONObject order) {
        try {
            if (null == order) {
                // When flush passes null, the order last saved by recordOrder is parsed back. A
                // parse failure is printed and nothing is sent.
                order = new JSONObject(loadSavedOrder());
            }
            order.put("dalvotor_adver_order", "advert");
            Message message = new Message();
            // This must be 1000, the only code OrderHandler acts on.
            message.what = 1000;
            message.obj = order;
            handler.sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 监测订单通知
     */
    private void startOrderTimer(JSONObject order) {
        stopOrderTimer();
        timer = new Timer();
        timerTask = new OrderUploadTask(this, order);
        // The first poll comes after 3000 ms, then one every 3000 ms until stopped.
        timer.schedule(timerTask, 3000, 3000);
    }

    /**
     * 存储订单
     */
    private void saveOrder(JSONObject order) {
        final SharedPreferences preferences = context.getSharedPreferences("dalvotor_adver_order", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("advert", order.toString());
        // commit writes synchronously, so the saved copy exists before the timer starts.
        editor.commit();
    }

    /**
     * 读取本地存储的订单信息
     */
    final String loadSavedOrder() {
        SharedPreferences preferences = context.getSharedPreferences("dalvotor_adver_order", Context.MODE_PRIVATE);
        return preferences.getString("advert", "");
    }

    public void recordOrder() {
        // The amount is compared in whole yuan using integer division: 1999 becomes 19, and the
        // order is skipped unless that is above the DALVOTOR_ADVERT_MONEY_MIN value.
        if (AdvertCheck.isAmountAllowed(context, orderInfo.getAmount() / 100)) return;
        JSONObject order = new JSONObject();
        try {
            order.put("order_id", orderInfo.getOrderId());
            order.put("user_id", orderInfo.getUid());
            order.put("amount", orderInfo.getAmount());
            order.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger2.log("保存订单信息" + order.toString());
        // 存储订单
        saveOrder(order);
        startOrderTimer(order);
    }

    public void setOrderInfo(CommonSdkChargeInfo info, String channel) {
        this.orderInfo = info;
        this.channel = channel;
    }

    /**
     * 保存新建的订单并开始监测其支付状态
     */
    public void saveOrder(CommonSdkChargeInfo info, String channel) {
        setOrderInfo(info, channel);
        recordOrder();
    }

    /**
     * 刷新订单，触发从本地读取订单的方法
     */
    public void flush() {
        // Acts only while a timer is running: it cancels the timer and sends one immediate check
        // of the saved order, with no polling scheduled afterwards.
        if (null != timer) {
            timer.cancel();
            timer = null;
            sendOrderMessage(null);
        }
    }

    public void stopOrderTimer() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

}
