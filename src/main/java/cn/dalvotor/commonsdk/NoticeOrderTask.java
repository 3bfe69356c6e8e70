package cn.dalvotor.commonsdk;

import android.os.Looper;

import cn.dalvotor.commonsdk.module.pay.order.PayNoticeSender;
import cn.dalvotor.commonsdk.util.Logger;

import org.json.JSONObject;

/**
 * Sends a pay notice on its own worker thread, with no result given back to the caller.
 */
class NoticeOrderTask implements Runnable {
    final JSONObject order;
    final SdkCallbackImpl sdkCallback;

    NoticeOrderTask(SdkCallbackImpl sdkCallback, JSONObject order) {
        this.sdkCallback = sdkCallback;
        this.order = order;
    }

    @Override
    public void run() {
        Logger.d("notice order to service...");
        // prepare() gives this thread a Looper so Handlers created during the send can bind to it.
        // It is quit before loop(), which then returns, so the thread ends after the send.
        Looper.prepare();
        PayNoticeSender.send(sdkCallback.activity, sdkCallback.commonInterface.getChannelID(), order);
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
