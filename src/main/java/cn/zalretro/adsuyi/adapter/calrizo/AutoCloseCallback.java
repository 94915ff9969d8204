package cn.zalretro.adsuyi.adapter.calrizo;

import cn.zalretro.adsuyi.ad.widget.ADSSPAutoCloseView;

/**
 * Skip or the end of the countdown closes the interstitial: its activity is finished and the
 * close goes to the caller.
 */
public class AutoCloseCallback implements ADSSPAutoCloseView.AutoCloseListener {
    public final InterstitialAdLoader loader;

    public AutoCloseCallback(InterstitialAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSkip() {
        onClose();
    }

    @Override
    public void onClose() {
        loader.releaseAutoClose();
        loader.callClose();
    }
}
