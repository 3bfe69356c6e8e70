/*
 * Serves as the entry point for reporting. report hands each ReportInfo to a single-thread
 * executor, which queues it for instant upload. Two worker threads drain the instant queue and the
 * local queue into a fixed pool of uploaders. The callback saves failed uploads through
 * ReportDatabase, and the periodic local scan brings them back. init must run first so the
 * database has a context, and enabled must be true before reports are accepted or workers start.
 */
package cn.dalvotor.commonsdk.module.reporter.upload;

import android.content.Context;

import cn.dalvotor.commonsdk.module.reporter.storage.ReportDatabase;
import cn.dalvotor.commonsdk.util.validate.Logger2;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class Reporter {
	
	private static Context appContext;

	private static volatile Reporter instance;

	/**
	 * While it is false, report() drops every call; the workers start with the first report made
	 * once it is true.
	 */
	public static boolean enabled = false;

	/**
	 * Guards startWorkers so the two worker threads start at most once.
	 */
	private boolean workersStarted = false;
	
	/**
	 * Building the singleton starts both worker threads only if enabled is already true.
	 */
	private Reporter() {
		// Field initializers run before this body, so the queues, executors and callback already
		// exist when the workers start.
		startWorkers();
	}
	
	/**
	 * 初始化
	 */
	public static void init(final Context context) {
	    Logger2.info("dalvotor_report", "初始化上报器");
		appContext = context.getApplicationContext();
		ReportDatabase.init(appContext);
		getInstance();
	}
	
	public static Reporter getInstance() {
		if (instance == null) {
			synchronized (Reporter.class) {
				if (instance == null) {
					instance = new Reporter();
				}
			}
		}
		return instance;
	}

	private synchronized void startWorkers() {
		// Both the constructor and report call this, so whichever runs first while enabled is true
		// starts the workers.
		if (workersStarted || !enabled) return;
		workersStarted = true;
		new Thread(new InstantUploadWorker(this)).start();
		new Thread(new LocalUploadWorker(this)).start();
	}

	private final int initialCount = 0;
	
	ReportCallback callback = new ResultCallback(this);
	/**
	 * One thread keeps the enqueue order the same as the order of report calls.
	 */
	private ExecutorService singleExecutor = Executors.newSingleThreadExecutor();
	ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
	/**
	 * Gives one upload thread per available processor, e.g. 8 on an eight-core device.
	 */
	private ExecutorService pool = Executors.newFixedThreadPool(Runtime.getRuntime()
			.availableProcessors());
	/**
	 * Capacity is 10000; once the queue is full, put blocks the enqueuing thread until a worker
	 * takes a task.
	 */
	BlockingQueue instantQueue = new ArrayBlockingQueue<ReportTask>(10000);// 实时上报
	BlockingQueue localQueue = new ArrayBlockingQueue<ReportTask>(10000);

	/**
	 * 检查网络状况，连接外部网80端口的socket
	 */
	static boolean isNetworkAvailable() {
		boolean isNetworkAvailable = false;
		List<String> urls = new ArrayList<String>();
		urls.add("www.baidu.com");
		urls.add("www.qq.com");
		urls.add("www.sina.com.cn");
		for (String url : urls) {
			Socket socket = new Socket();
			try {
				socket.connect(new InetSocketAddress(url, 80), 2000);
			} catch (IOException e1) {
				Logger2.warn("dalvotor_report", e1.getMessage());
			}
			// The first host that connects ends the probe; if all three fail, false is returned.
			if (socket.isConnected()) {
				isNetworkAvailable = true;
				try {
					socket.close();
				} catch (IOException e1) {
					Logger2.warn("dalvotor_report", e1.getMessage());
				}
				break;
			}
			try {
				socket.close();
			} catch (IOException e1) {
				Logger2.warn("dalvotor_report", e1.getMessage());
			}
		}
		return isNetworkAvailable;
	}
	
	public Context getContext() {
        return appContext;
    }

	public void report(ReportInfo info) {
        if (!enabled) {
            Logger2.warn("dalvotor_report", "flag is false");
            return;
        }
        Logger2.verbose("dalvotor_report", "上报埋点:" + info.getMsg() + " code:"+info.getCode());
        startWorkers();
        singleExecutor.submit(new InstantEnqueueTask(this, info));
    }

    /**
     * 分配上报任务
     */
    protected void execute(ReportTask task) {
        if (pool != null) {
            pool.execute(task);
        }
    }

}
