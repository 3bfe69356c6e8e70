/*
 * Runs network tasks one at a time: adding to an empty queue starts a QueuedTask on the manager's
 * pool, which then works through the queue in order.
 */
package cn.dalvotor.commonsdk.util.thread.pool;

import cn.dalvotor.commonsdk.util.Logger;

import java.util.concurrent.ConcurrentLinkedQueue;

// 任务队列
class WorkTaskQueue extends ConcurrentLinkedQueue {

    private static final long serialVersionUID = 1L;
    final NetWorkThreadManager manager;

    WorkTaskQueue(NetWorkThreadManager tm) {
        super();
        manager = tm;
    }

    @Override
	public boolean add(Object o) {
		return add((Runnable)o);
	}

	public boolean add(Runnable mTask) {
		super.add(mTask);
		Logger.d("网络任务队列的个数--> "+ size());
		// Only the add that makes the size 1 starts a runner; later adds wait for the running
		// QueuedTask to reach them.
		if(size() == 1){
			manager.threadPool.execute(new QueuedTask(this, mTask));
		}
		return true;
	}
}
