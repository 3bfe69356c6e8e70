package cn.dalvotor.commonsdk;

import android.app.Activity;
import android.os.Looper;

import cn.dalvotor.commonsdk.httpdns.ApiClient;

/**
 * Worker that verifies the user login on its own looper thread. The looper is quit before it
 * loops, so the thread ends after the call.
 */
final class LoginVerifyTask implements Runnable {
	final Activity activity;

	/**
	 * The Activity is only passed on to ApiClient.getInstance, which keeps just the first context
	 * it ever gets.
	 */
	LoginVerifyTask(Activity activity) {
		this.activity = activity;
	}

	public void run() {
		// Looper.prepare throws if this thread already has a looper, so each task must run on a
		// fresh thread.
		Looper.prepare();
		// A null map is accepted: ApiClient turns it into an empty parameter set.
		ApiClient.getInstance(this.activity).userLoginVerify(null);
		Looper.myLooper().quitSafely();
		Looper.loop();
	}
}
