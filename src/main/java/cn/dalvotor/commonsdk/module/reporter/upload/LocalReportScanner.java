/*
 * Runs on the reporter's scheduler: if a host can be reached, it reads every stored report and
 * queues each one as a ReportTask on the local queue.
 */
package cn.dalvotor.commonsdk.module.reporter.upload;

import java.util.List;

import cn.dalvotor.commonsdk.module.reporter.storage.ReportDatabase;
import cn.dalvotor.commonsdk.util.validate.Logger2;

/**
 * 本地数据扫描器：周期性检测本地缓存的数据，并放入本地数据上报队列中
 */
class LocalReportScanner implements Runnable {

	final LocalUploadWorker worker;

	LocalReportScanner(LocalUploadWorker worker) {
		this.worker = worker;
	}

	@Override
	public void run() {
		try {
			// The probe makes up to three connect attempts with a 2000 ms timeout each, which
			// delays only this scheduled run.
			if (!Reporter.isNetworkAvailable()) {
				Logger2.warn("dalvotor_report", "当前无网络，稍后会继续查询上报本地数据");
				return;
			}
			List<ReportInfo> list = ReportDatabase.getInstance().queryReports();
			if (list == null || list.size() == 0) {
				Logger2.debug("dalvotor_report", "本地无数据");
				return;
			}
			for (ReportInfo vInfo : list) {
				ReportTask task = new ReportTask(vInfo, worker.reporter.callback);
				// put blocks while the local queue holds 10000 tasks, holding up the scheduler
				// thread until the worker takes one.
				worker.reporter.localQueue.put(task);
				Logger2.debug("dalvotor_report", "添加一条数据到本地上报队列");
			}
		} catch (Exception e) {
			Logger2.exception("dalvotor_report", e);
		}
	}

}
