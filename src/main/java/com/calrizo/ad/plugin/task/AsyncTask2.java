package com.calrizo.ad.plugin.task;

/**
 * The queue for a key stays blocked until the callback fires.
 */
public interface AsyncTask2 {

    /**
     * 执行任务，完成后通过回调返回结果
     * @param callback 结果回调接口
     */
    void execute(ResultCallback callback);



}
