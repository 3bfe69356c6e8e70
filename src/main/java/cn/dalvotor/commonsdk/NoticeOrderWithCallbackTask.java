/*
 * Runs on its own thread and sends one order notice through PayNoticeSender, using the
 * SdkCallbackImpl's activity and channel ID, then hands the int that the send returns to the
 * IPayNotifyBack.
 */
package cn.dalvotor.commonsdk;

import android.os.Looper;

import cn.dalvotor.commonsdk.api.IPayNotifyBack;
import cn.dalvotor.commonsdk.module.pay.order.PayNoticeSender;
import cn.dalvotor.commonsdk.util.Logger;

import org.json.JSONObject;

class NoticeOrderWithCallbackTask implements Runnable {
    final JSONObject order;
    final IPayNotifyBack notifyBack;
    final SdkCallbackImpl sdkCallback;

    NoticeOrderWithCallbackTask(SdkCallbackImpl sdkCallback, IPayNotifyBack notifyBack, JSONObject order) {
        this.sdkCallback = sdkCallback;
        this.notifyBack = notifyBack;
        this.order = order;
    }

    @Override
    public void run() {
        Logger.d("notice order to service...");
        Looper.prepare();
        // notifyBack runs on this worker thread, not on the main thread, and before the Looper is
        // quit.
        notifyBack.getNotifyResult(PayNoticeSender.send(sdkCallback.activity, sdkCallback.commonInterface.getChannelID(), order));
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
