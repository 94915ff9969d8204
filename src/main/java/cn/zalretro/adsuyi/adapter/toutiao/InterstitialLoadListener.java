package cn.zalretro.adsuyi.adapter.toutiao;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * The full-screen video is kept as the interstitial and success reported on load; cache callbacks
 * are ignored.
 */
class InterstitialLoadListener implements TTAdNative.FullScreenVideoAdListener {
    public final InterstitialAdLoader loader;

    public InterstitialLoadListener(InterstitialAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onError(int code, String message) {
        loader.callFailed(code, message);
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        InterstitialAdLoader.setInterstitialAd(loader, ad);
        loader.callSuccess();
    }

    @Override
    public void onFullScreenVideoCached() {
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
    }
}
