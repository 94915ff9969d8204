/*
 * Sends splash show and click events to the loader. On close, a close type of 1 first reports a
 * skip, and every close type then reports a close.
 */
package cn.zalretro.adsuyi.adapter.gromore;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

class SplashInteractionListener2 implements CSJSplashAd.SplashAdListener {
    public final SplashAdLoader loader;

    public SplashInteractionListener2(SplashAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSplashAdShow(CSJSplashAd splashAd) {
        this.loader.callExpose();
    }

    @Override
    public void onSplashAdClick(CSJSplashAd splashAd) {
        this.loader.callClick();
    }

    @Override
    public void onSplashAdClose(CSJSplashAd ttCsjSplashAd, int closeType) {
        if(closeType == 1)
            this.loader.callSkip();
        this.loader.callClose();
    }
}
