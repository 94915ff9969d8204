/*
 * Runs tasks for one key one at a time on a daemon worker thread. enqueue adds the task to an
 * unbounded queue and starts the worker on first use. The worker marks processing, polls a task
 * and starts it, then waits on the queue's monitor until onTaskFinished clears processing and
 * calls notifyAll. onTaskFinished also reports to TaskQueueManager, which may stop and remove this
 * queue once it is empty and idle. The running and processing flags are shared by the worker,
 * enqueue and the completion callback, which can arrive on another thread.
 */
package com.calrizo.ad.plugin.task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 单个任务队列，负责按顺序处理同一key的任务
 */
public class TaskQueue implements TaskCompletionHandler {
    private final BlockingQueue<QueuedTask> taskQueue;
    private final String key;
    /**
     * True while the worker loop should keep going; the compareAndSet in startWorker lets only one
     * caller start a worker.
     */
    private final AtomicBoolean running;
    /**
     * True from just before the worker polls until the task reports completion; together with size
     * it tells the manager whether the queue is idle.
     */
    private final AtomicBoolean processing;
    private Thread workerThread;
    private TaskQueueManager completionHandler;

    public TaskQueue(String key, TaskQueueManager completionHandler) {
        this.key = key;
        this.taskQueue = new LinkedBlockingQueue<>();
        this.running = new AtomicBoolean(false);
        this.processing = new AtomicBoolean(false);
        this.completionHandler = completionHandler;
    }

    /**
     * 启动队列处理线程
     */
    private void startWorker() {
        if (running.compareAndSet(false, true)) {
            // After stop clears running, a later enqueue starts a fresh worker thread.
            workerThread = new Thread(new TaskWorker(), "AsyncTaskQueue-" + key);
            workerThread.setDaemon(true);
            workerThread.start();
        }
    }

    public int size() {
        return taskQueue.size();
    }

    /**
     * 向队列添加任务并启动处理
     */
    public void enqueue(QueuedTask task) {
        if (task == null) {
            throw new IllegalArgumentException("Task cannot be null");
        }

        try {
            // put on an unbounded LinkedBlockingQueue does not wait for space. If interrupted
            // anyway, the interrupt flag is restored and an unchecked exception is raised.
            taskQueue.put(task);
            startWorker();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new RuntimeException("Interrupted while adding task", e);
        }
    }

    /**
     * 任务完成后的回调
     */
    @Override
    public void onTaskFinished(String key, String taskId, boolean success, Object result, Throwable error) {
        // 标记任务处理完成
        processing.set(false);

        // 通知完成处理器（报告任务结果）
        if (completionHandler != null) {
            // The result is reported before notifying, and processing was just cleared, so the
            // manager's cleanup can already see this queue as idle and stop it when nothing is
            // queued.
            completionHandler.reportResult(key, taskId, success, result, error);
        }
        synchronized (taskQueue) {
            // Wakes a worker waiting out its 100 ms or 1000 ms timeout, so the next task starts
            // without delay.
            taskQueue.notifyAll();
        }
    }

    /**
     * 检查队列是否正在处理任务
     */
    public boolean isProcessing() {
        return processing.get();
    }

    /**
     * 停止队列处理
     */
    public void stop() {
        // Interrupting the worker breaks it out of its wait; tasks still queued are dropped
        // without any callbacks.
        running.set(false);
        Thread thread = workerThread;
        if (thread != null) {
            thread.interrupt();
            workerThread = null;
        }
        taskQueue.clear();
    }

    /**
     * 任务工作线程
     */
    public class TaskWorker implements Runnable {
        @Override
        public void run() {
            while (running.get()) {
                try {
                    // 等待上一个任务完成
                    if (processing.get()) {
                        synchronized (taskQueue) {
                            try {
                                taskQueue.wait(100); // 100ms超时
                            } catch (InterruptedException e) {
                                Thread.currentThread().interrupt();
                                break;
                            }
                        }
                        continue;
                    }

                    processing.set(true);
                    // processing is set before polling, so there is no window in which the queue
                    // looks both empty and idle while a task is being taken.
                    QueuedTask task = taskQueue.poll();
                    // On an empty queue the flag is cleared and the worker waits up to 1000 ms.
                    // enqueue does not notify, so a task added now is picked up when that wait
                    // ends.
                    if (task == null) {
                        processing.set(false);
                        synchronized (taskQueue) {
                            try {
                                taskQueue.wait(1000);
                            } catch (InterruptedException e) {
                                Thread.currentThread().interrupt();
                                break;
                            }
                        }
                        continue;
                    }

                    processing.set(true);
                    // This returns once the task has started; the next loop pass sees processing
                    // and waits for onTaskFinished.
                    task.execute(TaskQueue.this);

                } catch (Exception e) {
                    // Clearing processing after an error lets the loop continue with the next
                    // task.
                    System.err.println("Error in async task processor for key " + key + ": " + e.getMessage());
                    processing.set(false);
                }
            }

            // Reached after an interrupt breaks the loop; this marks the queue as not running so
            // startWorker can start a new worker.
            running.set(false);
        }
    }
}
