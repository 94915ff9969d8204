/*
 * Forwards AdEventListener callbacks to InterstitialAdLoader: show becomes callExpose, click
 * becomes callClick and close becomes callClose.
 */
package cn.zalretro.adsuyi.adapter.ksad;

import cn.zalretro.adsuyi.adapter.ksad.autoclose.AdEventListener;

class InterstitialAutoCloseListener implements AdEventListener {

    public final InterstitialAdLoader loader;

    public InterstitialAutoCloseListener(InterstitialAdLoader loader) {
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
