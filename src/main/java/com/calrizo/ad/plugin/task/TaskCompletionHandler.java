package com.calrizo.ad.plugin.task;

/**
 * 任务完成处理器接口，用于报告任务执行结果
 */
public interface TaskCompletionHandler {
    /**
     * 报告任务结果
     * @param key 队列标识
     * @param taskId 任务标识
     * @param success 是否成功 成功 或者失败
     * @param result 成功时的结果
     * @param error 失败时的错误信息
     */
    void onTaskFinished(String key, String taskId, boolean success, Object result, Throwable error);
}
