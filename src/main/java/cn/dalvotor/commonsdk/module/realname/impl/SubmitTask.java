/*
 * Runnable run on a worker thread that calls submitRealName on the handler's activity.
 */
package cn.dalvotor.commonsdk.module.realname.impl;

class SubmitTask implements Runnable{

	final CommitHandler handler;

	SubmitTask(CommitHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.activity.submitRealName();
	}
}
