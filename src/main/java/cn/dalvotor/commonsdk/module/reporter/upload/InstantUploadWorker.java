/*
 * Loops while Reporter.enabled holds, taking tasks from the instant queue one at a time and
 * handing each to the reporter's pool to upload.
 */
package cn.dalvotor.commonsdk.module.reporter.upload;

import cn.dalvotor.commonsdk.util.validate.Logger2;

/**
 * 实时上报工作线程，在FLAG启用时,从实时任务队列中依次取出任务再分配到线程池的其他线程中去执行任务
 */
class InstantUploadWorker implements Runnable {

    final Reporter reporter;

    InstantUploadWorker(Reporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void run() {
        Logger2.notice("dalvotor_report", "已开启即时数据上报服务");
        while (Reporter.enabled) {
            try {
                // take blocks until a task arrives, so clearing enabled ends the loop only after
                // the next task is taken.
                ReportTask task = (ReportTask) reporter.instantQueue.take();
                Logger2.debug("dalvotor_report", "从即时上报队列中取出一条数据准备上报");
                reporter.execute(task);
            } catch (Exception e) {
                Logger2.exception("dalvotor_report", e);
            }
        }
        Logger2.warn("dalvotor_report", "FLAG: false 停止上报!");
    }

}
