package cn.zalretro.adsuyi.adapter.toutiao;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * Splash show, click and close reach the loader; close type 1 is a skip, reported before the close.
 */
class SplashInteractionListener implements CSJSplashAd.SplashAdListener {
    public final SplashAdLoader loader;

    public SplashInteractionListener(SplashAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSplashAdShow(CSJSplashAd ad) {
        loader.callExpose();
    }

    @Override
    public void onSplashAdClick(CSJSplashAd ad) {
        loader.callClick();
    }

    @Override
    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
        if (closeType == 1) {
            loader.callSkip();
        }
        loader.callClose();
    }
}
