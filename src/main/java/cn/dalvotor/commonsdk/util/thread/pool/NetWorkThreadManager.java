/*
 * Keeps one lazily created instance, guarded by a synchronized getter, that owns a cached thread
 * pool, a timer and a serial task queue. execute hands work straight to the pool, while queueTask
 * appends to the queue, which runs its tasks one after another on a pool thread. Null tasks are
 * ignored. destroy shuts down the pool and cancels the timer.
 */
package cn.dalvotor.commonsdk.util.thread.pool;

import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class NetWorkThreadManager {

    private static NetWorkThreadManager instance;

	/**
	 * Package-private so that WorkTaskQueue can start its runner on this pool.
	 */
	ExecutorService threadPool = Executors.newCachedThreadPool();
	
	private Timer timer = new Timer();
	
	/** 任务队列 */
	private WorkTaskQueue taskQueue = new WorkTaskQueue(this);


		
	public static synchronized NetWorkThreadManager getInstance() {
        if (instance == null) {
            instance = new NetWorkThreadManager();
        }
        return instance;
    }
	
	public void destroy() {
	    threadPool.shutdown();
	    timer.cancel();
	}
	
	public void execute(Runnable runnable) {
		if (null == runnable) {
			return;
		}
		threadPool.execute(runnable);
	}
	
	public void execute(FutureTask task) {
		if(task == null){
			return;
		}
		threadPool.submit(task);
	}
	
	
	public ExecutorService getThreadPool() {
		return threadPool;
	}

	
	public Timer getTimer(){
		return timer;
	}
	
	
	public void queueTask(Runnable mTask){
		if(mTask == null){
			return;
		}
		taskQueue.add(mTask);
	}
}
