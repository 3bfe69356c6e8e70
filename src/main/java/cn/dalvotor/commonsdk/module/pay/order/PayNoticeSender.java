package cn.dalvotor.commonsdk.module.pay.order;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.commonsdk.httpdns.ApiClient;
import cn.dalvotor.commonsdk.util.validate.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付通知：把渠道的支付结果通知服务端。通知失败时查询订单状态（what 1000），
 * 未到账则 30 秒后再查一次（what 2000），之后再次通知。
 */
public class PayNoticeSender {

    /**
     * The activity of the last send call; handleOrderState shows its failure toast on this
     * activity.
     */
    static Activity activity;

    /**
     * Bound to the main looper, so OrderHandler's follow-up steps run on the UI thread after send
     * has returned.
     */
    static Handler handler = new OrderHandler(Looper.getMainLooper());

    /**
     * Sends the pay notice; returns the server code (0 = ok). On failure the order state check
     * and a second notice follow through the handler.
     */
    public static int send(Activity act, String channelId, JSONObject order) {
        activity = act;
        try {
            // Written into the caller's own order object. If the put fails, the failure is only
            // logged and the notice still goes out.
            order.put("chanleId", channelId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int state = postNotice(act, order);
        // Only a nonzero code starts the follow-up, which carries the same order object, channel
        // id included.
        if (state != 0) {
            Message msg = new Message();
            msg.what = 1000;
            msg.obj = order;
            handler.sendMessage(msg);
        }
        return state;
    }

    /**
     * Called with an order-state answer of code 0, which carries the order; without order data
     * the server holds no payment for it, which the player is told.
     */
    static void handleOrderState(ResultInfo resultInfo) {
        // Null and empty data both count as not received.
        if (TextUtils.isEmpty(resultInfo.data)) {
            Logger2.log("订单未到账：" + resultInfo);
            if (activity != null) {
                activity.runOnUiThread(new RechargeFailedToast(activity));
            }
            return;
        }
        Logger2.log("订单状态：" + resultInfo.data);
    }

    /**
     * The last notice for an order; if it fails too the player is asked to pay again or to
     * contact the GM.
     */
    static void sendPayNotice(Activity act, String chanleId, JSONObject order) {
        Logger2.log("再次通知订单, chanleId:" + chanleId);
        // A failed notice with no activity shows nothing to the player.
        if (postNotice(act, order) != 0 && act != null) {
            act.runOnUiThread(new RechargeFailedNotice(act));
        }
    }

    private static int postNotice(Activity act, JSONObject order) {
        ResultInfo resultInfo = ApiClient.getInstance(act).payNotify(order);
        Logger2.log("支付通知结果：" + resultInfo);
        return resultInfo.code;
    }
}
