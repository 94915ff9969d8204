/*
 * Forwards a shown interstitial's show, click and close events to the loader as exposure, click
 * and close reports. Errors during display and video completion are received but produce no
 * report.
 */
package cn.zalretro.adsuyi.adapter.iqy;

import com.norvabex.sspsdk.IQyFullScreenAd;

class InterstitialInteractionListener implements IQyFullScreenAd.AdInteractionListener{
    public final InterstitialAdLoader loader;

    public InterstitialInteractionListener(InterstitialAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
    }

    @Override
    public void onAdShow() {
        loader.callExpose();
    }

    @Override
    public void onAdClick() {
        loader.callClick();
    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onAdClose() {
        loader.callClose();
    }
}
