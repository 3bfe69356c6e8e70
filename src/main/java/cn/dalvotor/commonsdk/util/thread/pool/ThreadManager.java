/*
 * Provides a lazily created single instance, built with double-checked locking, that runs tasks on
 * its own cached thread pool. execute and submit both ignore null. submit drops the returned
 * Future, so an exception thrown by the task stays in that Future and is never seen. execute
 * instead lets the exception reach the worker thread's uncaught-exception handler.
 */
package cn.dalvotor.commonsdk.util.thread.pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 本地线程池的执行器
 *
 */
public class ThreadManager {

	/**
	 * volatile is required for double-checked locking, so another thread cannot see a partly
	 * constructed instance.
	 */
	private static volatile ThreadManager instance = null;
	
	private LinkedBlockingDeque taskQueue = new LinkedBlockingDeque();
	
	private ExecutorService threadPool = Executors.newCachedThreadPool();

	
	private ThreadManager() {
		init();
	}

	private void init(){
	}
	
	/**
	 * Gets the single instance of ThreadManager.
	 * @return single instance of ThreadManager
	 */
	public static ThreadManager getInstance() {
		// 先检查实例是否存在，如果不存在才进入下面的同步块
		if (instance == null) {
			// 同步块，线程安全的创建实例
			synchronized (ThreadManager.class) {
				// 再次检查实例是否存在，如果不存在才真正的创建实例
				if (instance == null) {
					instance = new ThreadManager();
				}
			}
		}
		return instance;
	}
	
	public void execute(Runnable runnable) {
		if (runnable == null) {
			return;
		}
		threadPool.execute(runnable);
	}
	
	public void submit(Runnable run) {
	    if (run == null) {
	        return;
	    }
		
		threadPool.submit(run);
	}
}
