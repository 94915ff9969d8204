/*
 * Handles the reply to an extra reward task. Codes 0 and 8 mark the task done; anything else marks
 * it as an error and shows a toast. Both paths start the extra player and pass the state and
 * reward seconds to the card's onProgress().
 */
package com.norvabex.sspsdk.ssp.reward;

import com.norvabex.sspsdk.core.callback.ResultCallback;
import com.norvabex.sspsdk.base.ToastHelper;

class TaskResultCallback implements ResultCallback {
    public final RewardAdView adView;

    @Override
    public void onResult(Object result) {
        // A result that is not an ExtraTaskResponse throws ClassCastException here.
        ExtraTaskResponse response = (ExtraTaskResponse) result;
        if (response.code == 0 || response.code == 8) {
            RewardAdView.setTaskState(this.adView, TaskState.TASK_STATE_DONE);
            RewardAdView.startExtraPlayer(this.adView);
            this.adView.card.onProgress(TaskState.TASK_STATE_DONE, RewardAdView.getRewardSeconds(this.adView));
            return;
        }
        RewardAdView.startExtraPlayer(this.adView);
        RewardAdView.setTaskState(this.adView, TaskState.TASK_STATE_ERROR);
        this.adView.card.onProgress(TaskState.TASK_STATE_ERROR, RewardAdView.getRewardSeconds(this.adView));
        ToastHelper.show(this.adView.activity, "金币下发失败，请点击下方按钮手动领取。", 3000);
    }

    public TaskResultCallback(RewardAdView adView) {
        this.adView = adView;
    }
}
