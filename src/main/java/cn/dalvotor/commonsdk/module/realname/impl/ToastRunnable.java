/*
 * Shows a short toast with the given message; work running off the UI thread posts it through
 * runOnUiThread so the toast appears on the UI thread.
 */
package cn.dalvotor.commonsdk.module.realname.impl;

import android.widget.Toast;

class ToastRunnable implements Runnable{

	final DalvotorRealNameActivity activity;
	final String message;

	ToastRunnable(DalvotorRealNameActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(activity,message,Toast.LENGTH_SHORT).show();
	}
}
