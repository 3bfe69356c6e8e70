package cn.dalvotor.commonsdk.util.thread.pool;

import cn.dalvotor.commonsdk.util.Logger;

/**
 * Runs a queued task on the thread pool, then drains the task queue.
 */
class QueuedTask implements Runnable {
    final WorkTaskQueue queue;
    final Runnable task;

    QueuedTask(WorkTaskQueue tq, Runnable t) {
        this.queue = tq;
        this.task = t;
    }

    /**
     * First run this task, then run other queued tasks while the queue is
     * not empty.
     */
    @Override
    public void run() {
        task.run();
        // The head is removed only after the task finishes, so the queue stays non-empty and add()
        // starts no second drainer.
        queue.poll();
        while (true) {
        	Logger.d("网络任务队列的个数--> " + queue.size());
            Runnable next = (Runnable) queue.peek();
            if (next == null)
                break;
            next.run();
            queue.poll();
        }
    }
}
