/*
 * Forwards the rewarded video's playback events to its loader and turns the two reward callbacks
 * into parameter maps for callReward. Show, bar click, close and completion go straight to the
 * loader. A video error is reported with code -1. Skipping is ignored. Both reward paths stop
 * early once the loader's rewardClosed flag is set.
 */
package cn.zalretro.adsuyi.adapter.gromore;

import android.os.Bundle;

import cn.zalretro.adsuyi.adapter.gromore.ad.RewardInfo;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.HashMap;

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
        loader.callVideoError(-1,"未知错误");
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        // Returns before building any map when rewards are switched off on the loader, so no
        // reward reaches the caller.
        if(RewardVodAdLoader.isRewardClosed(loader)) return;
        HashMap<String, Object> params = new HashMap<>();
        // Values are passed as the SDK gives them. For example, a verified reward of 10 named
        // coins becomes rewardVerify=true, rewardAmount=10 and rewardName=coins, with no error
        // fields changed.
        params.put("rewardVerify", rewardVerify);
        params.put("rewardAmount", rewardAmount);
        params.put("rewardName", rewardName);
        params.put("errorCode", errorCode);
        params.put("errorMsg", errorMsg);
        loader.callReward(params);
    }

    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
        if(RewardVodAdLoader.isRewardClosed(loader)) return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("isRewardValid", isRewardValid);
        params.put("rewardType", rewardType);
        // Without an extra bundle, only validity and type are sent. The name, amount, proposal and
        // server error fields come from RewardInfo reading the bundle.
        if(extraInfo != null) {
            RewardInfo rewardInfo = new RewardInfo(extraInfo);
            params.put("rewardName", rewardInfo.getRewardName());
            params.put("rewardAmount", rewardInfo.getRewardAmount());
            params.put("rewardPropose", rewardInfo.getRewardPropose());
            params.put("serverErrorCode", rewardInfo.getErrorCode());
            params.put("serverErrorMsg", rewardInfo.getErrorMsg());
        }
        loader.callReward(params);
    }

}
