/*
 * Wraps one report in a ReportTask bound to the reporter's callback and puts it on the instant
 * queue; it runs on the reporter's single-thread executor.
 */
package cn.dalvotor.commonsdk.module.reporter.upload;

import cn.dalvotor.commonsdk.util.validate.Logger2;

class InstantEnqueueTask implements Runnable {

    final Reporter reporter;
    final ReportInfo info;

    InstantEnqueueTask(Reporter reporter, ReportInfo info) {
        this.reporter = reporter;
        this.info = info;
    }

    @Override
    public void run() {
        ReportTask instantTask = new ReportTask(info, reporter.callback);
        try {
            // put waits while the queue is full.
            reporter.instantQueue.put(instantTask);
            Logger2.debug("dalvotor_report", "添加一条数据到即时上报队列");
        } catch (InterruptedException e) {
            Logger2.exception("dalvotor_report", e);
        }
    }

}
