/*
 * Maps reward-video playback events to RewardVodAdLoader reports: a click, start as exposure, end
 * as completion, page dismissal as close, and reward verification as reward. Skip-to-end, extra
 * rewards and step rewards report nothing.
 */
package cn.zalretro.adsuyi.adapter.ksad;

import com.kwad.sdk.api.KsRewardVideoAd;

import java.util.Map;

class RewardInteractionListener implements KsRewardVideoAd.RewardAdInteractionListener{

    public final RewardVodAdLoader loader;

    public RewardInteractionListener(RewardVodAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdClicked() {
        loader.callClick();
    }

    @Override
    public void onPageDismiss() {
        loader.callClose();
    }

    @Override
    public void onVideoPlayError(int i, int i1) {
        // The extra code has no slot of its own, so it travels in the message; for example, extra
        // 3 becomes "extraCode : 3".
        loader.callVideoError(i,"extraCode : " + i1);
    }

    @Override
    public void onVideoPlayStart() {
        loader.callExpose();
    }

    @Override
    public void onVideoPlayEnd() {
        loader.callVideoComplete();
    }

    @Override
    public void onVideoSkipToEnd(long l) {

    }

    @Override
    public void onRewardVerify() {
        loader.callReward();
    }

    /**
     * This overload passes the SDK's reward data map on to callReward.
     */
    @Override
    public void onRewardVerify(Map<String, Object> map) {
        loader.callReward(map);
    }

    @Override
    public void onExtraRewardVerify(int i) {

    }

    @Override
    public void onRewardStepVerify(int i, int i1) {

    }
}
