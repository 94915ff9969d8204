package com.norvabex.sspsdk.ssp.reward;

/**
 * 任务状态
 */
enum TaskState {

    /**
     * Declaration order gives each constant the ordinal noted beside it.
     */
    TASK_STATE_IDLE,    // 0:任务未生效
    TASK_STATE_BEGIN,   // 1:任务未完成
    TASK_STATE_COMPLETE,// 2:任务已完成
    TASK_STATE_DONE,    // 3:发奖结束
    TASK_STATE_ERROR,   // 4:任务执行异常
}
