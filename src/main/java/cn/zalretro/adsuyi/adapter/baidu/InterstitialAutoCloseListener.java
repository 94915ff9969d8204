package cn.zalretro.adsuyi.adapter.baidu;

import cn.zalretro.adsuyi.ad.widget.ADSSPAutoCloseView;

/**
 * Skipping the countdown or its end takes the interstitial away and reports the close.
 */
class InterstitialAutoCloseListener implements ADSSPAutoCloseView.AutoCloseListener {

    public final InterstitialAdLoader loader;

    public InterstitialAutoCloseListener(InterstitialAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSkip() {
        close();
    }

    @Override
    public void onClose() {
        close();
    }

    public void close() {
        if (loader.interstitialAd != null) {
            loader.interstitialAd.destroy();
        }
        loader.callClose();
    }
}
