package com.calrizo.ad.plugin.task;

/**
 * 任务生命周期监听接口
 */
public interface TaskLifecycleListener {
    /**
     * 任务成功完成时调用
     * @param taskId 任务ID
     * @param result 任务结果
     */
    void onSuccess(String taskId, Object result);


    /**
     * 任务执行完成时调用
     * @param taskId 任务ID
     */
    void onCompleted(String taskId);

    /**
     * 任务开始执行前调用
     * @param taskId 任务ID
     */
    void onBeforeExecute(String taskId);
}
