/*
 * Wraps one AsyncTask2 with its queue key, task id and optional lifecycle listener. execute calls
 * onBeforeExecute and starts the task. When the task's callback fires, it calls onSuccess, then
 * onCompleted, then the handler's onTaskFinished with success true. Listener exceptions are
 * printed and do not break this sequence. The handler is what lets the owning queue move on, so it
 * is reached only if the task eventually calls back.
 */
package com.calrizo.ad.plugin.task;

/**
 * 排队任务，包装了AsyncTask2和相关回调
 */
public class QueuedTask {
    private final String key;
    private final String taskId;
    private final AsyncTask2 asyncTask;
    private final TaskLifecycleListener listener;

    public QueuedTask(String key, String taskId, AsyncTask2 asyncTask, TaskLifecycleListener listener) {
        // The listener may be null; the other three fields must not be.
        if (key == null || taskId == null || asyncTask == null) {
            throw new IllegalArgumentException("Key, taskId and asyncTask cannot be null");
        }
        this.key = key;
        this.taskId = taskId;
        this.asyncTask = asyncTask;
        this.listener = listener;
    }

    /**
     * 执行异步任务
     */
    public void execute(TaskCompletionHandler handler) {
        // 执行前回调
        if (listener != null) {
            try {
                listener.onBeforeExecute(taskId);
            } catch (Exception e) {
                System.err.println("Error in onBeforeExecute for task " + taskId + ": " + e.getMessage());
            }
        }

        // execute returns as soon as the task is started, and the callback may run on whatever
        // thread the task uses.
        asyncTask.execute(new ResultCallback() {
            @Override
            public void onResult(String taskId, Object result) {
                // 成功回调
                if (listener != null) {
                    try {
                        // The listener gets the taskId the task reports in its callback, while the
                        // handler below receives the stored key.
                        listener.onSuccess(taskId, result);
                    } catch (Exception e) {
                        System.err.println("Error in onSuccess for task " + taskId + ": " + e.getMessage());
                    }
                }

                // 完成回调
                if (listener != null) {

                    try {
                        listener.onCompleted(taskId);
                    } catch (Exception e) {
                        System.err.println("Error in onCompleted for task " + taskId + ": " + e.getMessage());
                    }
                }

                // 通知队列任务完成
                if (handler != null) {
                    handler.onTaskFinished(key, taskId, true, result, null);
                }
            }

        });

    }


}
