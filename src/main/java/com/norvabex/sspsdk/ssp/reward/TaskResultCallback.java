package com.norvabex.sspsdk.ssp.reward;

import com.norvabex.sspsdk.core.callback.ResultCallback;
import com.norvabex.sspsdk.base.ToastHelper;

class TaskResultCallback implements ResultCallback {
    public final RewardAdView task;

    @Override
    public void onResult(Object result) {
        ExtraTaskResponse response = (ExtraTaskResponse) result;
        // Codes 0 and 8 both count as success. Any other code is an error, and the player is
        // created either way.
        if (response.code == 0 || response.code == 8) {
            RewardAdView.setTaskState(this.task, TaskState.TASK_STATE_DONE);
            RewardAdView.startExtraPlayer(this.task);
            this.task.card.onProgress(TaskState.TASK_STATE_DONE, RewardAdView.getRewardSeconds(this.task));
            return;
        }
        RewardAdView.startExtraPlayer(this.task);
        RewardAdView.setTaskState(this.task, TaskState.TASK_STATE_ERROR);
        this.task.card.onProgress(TaskState.TASK_STATE_ERROR, RewardAdView.getRewardSeconds(this.task));
        // Shown for 3000 ms. It asks the user to claim the coins by hand with the button below.
        ToastHelper.show(this.task.activity, "金币下发失败，请点击下方按钮手动领取。", 3000);
    }

    public TaskResultCallback(RewardAdView task) {
        this.task = task;
    }
}
