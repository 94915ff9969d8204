package cn.zalretro.adsuyi.adapter.baidu;

import com.baidu.mobads.sdk.api.RewardVideoAd;

/**
 * Forwards the rewarded video's callbacks to the loader; a load reports the ECPM level as its price.
 */
class RewardVodAdListener implements RewardVideoAd.RewardVideoAdListener {

    public final RewardVodAdLoader loader;

    public RewardVodAdListener(RewardVodAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdLoaded() {
        try {
            loader.callSuccess(Integer.parseInt(RewardVodAdLoader.getRewardVideoAd(loader).getECPMLevel()));
        } catch (Exception e) {
            loader.callSuccess();
        }
    }

    @Override
    public void onAdFailed(String reason) {
        loader.callFailed(-1, reason);
    }

    @Override
    public void onVideoDownloadSuccess() {
        loader.callVideoCache();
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
    public void onRewardVerify(boolean rewardVerify) {
        if (rewardVerify) {
            loader.callReward();
        }
    }

    @Override
    public void playCompletion() {
        loader.callVideoComplete();
    }

    @Override
    public void onAdClose(float playScale) {
        loader.callClose();
    }
}
