/*
 * Forwards each playback and interaction event of a loaded reward video to the matching callback
 * on its RewardVodAdLoader.
 */
package cn.zalretro.adsuyi.adapter.iqy;

import com.norvabex.sspsdk.IQyRewardVideoAd;

import java.util.HashMap;

class RewardVodInteractionListener implements IQyRewardVideoAd.IAdInteractionListener {

    private final RewardVodAdLoader loader;

    public RewardVodInteractionListener(RewardVodAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdShow() {
        loader.callExpose();
    }

    @Override
    public void onAdClick() {
        loader.callClick();
    }

    @Override
    public void onVideoComplete() {
        loader.callVideoComplete();
    }

    @Override
    public void onVideoError(int errCode, String extra) {
        loader.callVideoError(errCode, extra);
    }

    @Override
    public void onAdNextShow() {

    }

    @Override
    public void onRewardVerify(HashMap<String, Object> map) {
        // The contents of the map are not read; every verification call triggers the reward
        // callback.
        loader.callReward();
    }

    @Override
    public void onAdClose() {
        loader.callClose();
    }
}
