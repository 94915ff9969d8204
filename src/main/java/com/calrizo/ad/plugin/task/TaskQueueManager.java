package com.calrizo.ad.plugin.task;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TaskQueueManager {
    /**
     * volatile lets the double-checked creation below publish a fully built instance.
     */
    private static volatile TaskQueueManager instance;
    
    // Key为队列标识符，Value为任务队列
    private final Map<String, TaskQueue> queues;


    private TaskQueueManager() {
        this.queues = new ConcurrentHashMap<>();
        System.out.println("TaskQueueManager initialized as singleton");
    }

    /**
     * 获取单例实例
     */
    public static TaskQueueManager getInstance() {
        if (instance == null) {
            synchronized (TaskQueueManager.class) {
                if (instance == null) {
                    instance = new TaskQueueManager();
                }
            }
        }
        return instance;
    }


    /**
     * 清理空的队列
     */
    private void cleanupQueue(String key ) {
        // 检查队列是否为空
        TaskQueue queue = queues.get(key);
        // Cheap check first. The recheck runs under the same lock that submit uses to create
        // queues.
        if (queue != null && queue.size() == 0 && !queue.isProcessing()) {
            synchronized (queues) {
                // 双重检查以确保队列仍然为空
                queue = queues.get(key);
                if (queue != null && queue.size() == 0 && !queue.isProcessing()) {
                    // Stops the worker thread before removal. The next submit for this key builds
                    // a new queue and thread.
                    queue.stop();
                    queues.remove(key);
                    System.out.println("Cleaned up empty queue for key: " + key);
                }
            }
        }
    }

    /**
     * 提交异步任务
     * @param key 队列标识符（同一key的任务将串行执行）
     * @param taskId 任务唯一标识符
     * @param asyncTask 异步任务
     */
    public void submit(String key, String taskId, AsyncTask2 asyncTask, TaskLifecycleListener taskListener) {
        if (key == null || taskId == null || asyncTask == null) {
            throw new IllegalArgumentException("Key, taskId and asyncTask cannot be null");
        }

        QueuedTask queuedTask = new QueuedTask(key, taskId, asyncTask, taskListener);

        // 获取或创建队列
        // Found or created and fed under the lock that cleanupQueue holds, so callers with the same
        // key share one queue and stay serial, and no task lands in a queue being removed.
        synchronized (queues) {
            TaskQueue queue = queues.get(key);
            if (queue == null) {
                queue = new TaskQueue(key, this);
                queues.put(key, queue);
            }

            // Tasks with the same key run one at a time. Each key has its own thread, so different
            // keys run in parallel.
            queue.enqueue(queuedTask);
        }
    }


    /**
     * 任务结果报告方法
     * @param key 队列标识
     * @param taskId 任务标识
     * @param success 是否成功
     * @param result 成功时的结果
     * @param error 失败时的错误信息
     */
    public void reportResult(String key, String taskId, boolean success, Object result, Throwable error) {
        if (success) {
            System.out.println("Async task completed - Key: " + key + ", Task: " + taskId + ", Result: " + result);
        } else {
            System.err.println("Async task failed - Key: " + key + ", Task: " + taskId + ", Error: " + error.getMessage());
        }

        // 清理空队列
        cleanupQueue(key);
    }

}
