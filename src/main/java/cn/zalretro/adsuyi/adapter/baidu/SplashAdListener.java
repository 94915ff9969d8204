package cn.zalretro.adsuyi.adapter.baidu;

import com.baidu.mobads.sdk.api.SplashInteractionListener;

/**
 * Forwards the splash callbacks to the loader. The splash is closed once, by its dismissal or by a
 * landing page closed after SplashTimeoutTask ran.
 */
class SplashAdListener implements SplashInteractionListener {

    public final SplashAdLoader loader;

    public SplashAdListener(SplashAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onADLoaded() {
        try {
            loader.callSuccess(Integer.parseInt(SplashAdLoader.getSplashAd(loader).getECPMLevel()));
        } catch (Exception e) {
            loader.callSuccess();
        }
    }

    @Override
    public void onAdFailed(String reason) {
        loader.callFailed(-1, reason);
    }

    @Override
    public void onAdPresent() {
        loader.callExpose();
    }

    @Override
    public void onAdClick() {
        loader.callClick();
    }

    @Override
    public void onAdDismissed() {
        close();
    }

    @Override
    public void onLpClosed() {
        if (SplashAdLoader.isTimeoutFired(loader)) {
            close();
        }
    }

    public void close() {
        if (!SplashAdLoader.isSplashDismissed(loader) && SplashAdLoader.setSplashDismissed(loader, true)) {
            loader.callClose();
        }
    }
}
