// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), an ad service that cannot be had here:
// a rewarded video ad, shown in the SDK's TTRewardVideoActivity; once the video has played, the
// reward named in the request arrives (its name and amount in the extra bundle).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.activity.TTRewardVideoActivity;

public class TTRewardVideoAd extends TTVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    public RewardAdInteractionListener listener;

    public TTRewardVideoAd(AdSlot slot) {
        super(slot);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        open(activity, TTRewardVideoActivity.class);
    }

    @Override
    public String describe() {
        return "Pangle rewarded video " + slot.codeId;
    }

    @Override
    public boolean canSkip() {
        return false;
    }

    @Override
    public void shown() {
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void clicked() {
        if (listener != null) {
            listener.onAdVideoBarClick();
        }
    }

    @Override
    public void completed() {
        if (listener == null) {
            return;
        }
        listener.onVideoComplete();
        Bundle extra = new Bundle();
        extra.putString("reward_extra_key_reward_name", slot.rewardName);
        extra.putInt("reward_extra_key_reward_amount", slot.rewardAmount);
        listener.onRewardArrived(true, 0, extra);
    }

    @Override
    public void skipped() {
        if (listener != null) {
            listener.onSkippedVideo();
        }
    }

    @Override
    public void closed() {
        if (listener != null) {
            listener.onAdClose();
        }
    }
}
