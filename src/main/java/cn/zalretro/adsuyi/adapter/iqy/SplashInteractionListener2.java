/*
 * Relays splash ad interaction events to the SplashAdLoader.
 */
package cn.zalretro.adsuyi.adapter.iqy;

import com.norvabex.sspsdk.IQySplash;

class SplashInteractionListener2 implements IQySplash.IAdInteractionListener {

    private final SplashAdLoader loader;

    public SplashInteractionListener2(SplashAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdClick() {
        loader.callClick();
    }

    @Override
    public void onAdShow() {
        loader.callExpose();
    }

    @Override
    public void onAdSkip() {
        // A skip reports the skip and then a close, so the loader sees a close whether the splash
        // is skipped or times out.
        loader.callSkip();
        loader.callClose();
    }

    @Override
    public void onAdTimeOver() {
        loader.callClose();
    }
}
