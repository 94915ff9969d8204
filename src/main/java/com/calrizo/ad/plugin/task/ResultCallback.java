package com.calrizo.ad.plugin.task;

/**
 * onResult ends the task and lets the next task for the key run.
 */
public interface ResultCallback {
    /**
     * 任务执行成功时的回调
     * @param taskId 任务唯一标识
     * @param result 任务执行结果
     */
    void onResult(String taskId, Object result);
}
