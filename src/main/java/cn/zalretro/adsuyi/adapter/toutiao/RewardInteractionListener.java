package cn.zalretro.adsuyi.adapter.toutiao;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Reward video events reach the loader; a valid arrived reward is reported once.
 */
class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
    public final RewardVodAdLoader loader;

    public RewardInteractionListener(RewardVodAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdShow() {
        loader.callExpose();
    }

    @Override
    public void onAdVideoBarClick() {
        loader.callClick();
    }

    @Override
    public void onAdClose() {
        loader.callClose();
    }

    @Override
    public void onVideoComplete() {
        loader.callVideoComplete();
    }

    @Override
    public void onVideoError() {
        loader.callVideoError(-1, "未知错误");
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
    }

    @Override
    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
        if (isRewardValid) {
            loader.callReward();
        }
    }

    @Override
    public void onSkippedVideo() {
    }
}
