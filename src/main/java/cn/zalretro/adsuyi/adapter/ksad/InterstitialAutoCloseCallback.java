/*
 * Adapts AdEventListener events to InterstitialAdLoader, reporting a show as exposure, a click as
 * a click and a close as a close.
 */
package cn.zalretro.adsuyi.adapter.ksad;

import cn.zalretro.adsuyi.adapter.ksad.autoclose.AdEventListener;

class InterstitialAutoCloseCallback implements AdEventListener {

    public final InterstitialAdLoader loader;

    public InterstitialAutoCloseCallback(InterstitialAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdShow() {
        loader.callExpose();
    }

    @Override
    public void onAdClicked() {
        loader.callClick();
    }

    @Override
    public void onAdClosed() {
        loader.callClose();
    }
}
