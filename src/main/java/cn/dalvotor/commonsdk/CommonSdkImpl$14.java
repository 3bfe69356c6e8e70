package cn.dalvotor.commonsdk;

import android.app.Activity;
import android.os.Looper;

import cn.dalvotor.commonsdk.httpdns.ApiClient;

/**
 * Worker that verifies the user login on its own looper thread. The looper is quit before it
 * loops, so the thread ends after the call.
 */
final class CommonSdkImpl$14 implements Runnable {
	final Activity activity;

	CommonSdkImpl$14(Activity paramActivity) {
		this.activity = paramActivity;
	}

	public void run() {
		Looper.prepare();
		ApiClient.getInstance(this.activity).userLoginVerify(null);
		Looper.myLooper().quitSafely();
		Looper.loop();
	}
}
