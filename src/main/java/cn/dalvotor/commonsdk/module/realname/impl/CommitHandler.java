/*
 * On message 0, starts a new thread running SubmitTask so the real-name request leaves the
 * handler's thread; other messages are ignored.
 */
package cn.dalvotor.commonsdk.module.realname.impl;

import android.os.Handler;
import android.os.Message;

class CommitHandler extends Handler{
	final DalvotorRealNameActivity activity;

	CommitHandler(DalvotorRealNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if(msg.what==0){
			new Thread(new SubmitTask(this)).start();
		}
	}
}
