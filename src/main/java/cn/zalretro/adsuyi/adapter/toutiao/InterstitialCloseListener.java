package cn.zalretro.adsuyi.adapter.toutiao;

import cn.zalretro.adsuyi.ad.widget.ADSSPAutoCloseView;

/**
 * Skipping or the end of the countdown closes the interstitial's activity.
 */
class InterstitialCloseListener implements ADSSPAutoCloseView.AutoCloseListener {
    public final InterstitialAdLoader loader;

    public InterstitialCloseListener(InterstitialAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSkip() {
        loader.releaseAutoClose();
    }

    @Override
    public void onClose() {
        loader.releaseAutoClose();
    }
}
