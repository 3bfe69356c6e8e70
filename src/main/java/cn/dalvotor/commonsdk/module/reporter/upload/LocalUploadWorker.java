/*
 * Starts the periodic scan of stored reports, then loops while Reporter.enabled holds, taking
 * tasks from the local queue and handing each to the pool. Once the loop ends, it stops the
 * scheduler.
 */
package cn.dalvotor.commonsdk.module.reporter.upload;

import java.util.concurrent.TimeUnit;

import cn.dalvotor.commonsdk.util.validate.Logger2;

/**
 * 离线数据上报工作线程,首先开启计划任务，周期性查询本地数据,存入本地队列任务，然后从本地队列中依次取出任务再分配到线程池的其他线程中去执行任务.
 */
class LocalUploadWorker implements Runnable {

	final Reporter reporter;

	LocalUploadWorker(Reporter reporter) {
		this.reporter = reporter;
	}

	@Override
	public void run() {
		Logger2.notice("dalvotor_report", "已开启本地数据上报服务");
		// The first scan runs after 20 seconds, then every 600 seconds (10 minutes).
		reporter.scheduler.scheduleAtFixedRate(new LocalReportScanner(this), 20, 10 * 60,
				TimeUnit.SECONDS);
		while (Reporter.enabled) {
			try {
				ReportTask task = (ReportTask) reporter.localQueue.take();
				Logger2.debug("dalvotor_report", "从本地上报队列中取出一条数据准备上报");
				reporter.execute(task);
			} catch (Exception e) {
				Logger2.exception("dalvotor_report", e);
			}
		}
		Logger2.warn("dalvotor_report", "FLAG: false 停止上报!");
		try {
			reporter.scheduler.shutdownNow();
		} catch (Exception e) {
			Logger2.exception("dalvotor_report", e);
		}
	}

}
