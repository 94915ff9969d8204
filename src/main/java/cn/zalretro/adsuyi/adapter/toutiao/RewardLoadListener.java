package cn.zalretro.adsuyi.adapter.toutiao;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * The reward video is kept on the loader and success reported on load; its cache is reported as
 * the video cache.
 */
class RewardLoadListener implements TTAdNative.RewardVideoAdListener {
    public final RewardVodAdLoader loader;

    public RewardLoadListener(RewardVodAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onError(int code, String message) {
        loader.callFailed(code, message);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        RewardVodAdLoader.setRewardVideoAd(loader, ad);
        loader.callSuccess();
    }

    @Override
    public void onRewardVideoCached() {
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ad) {
        loader.callVideoCache();
    }
}
