/*
 * Maps the SDK's interstitial interaction events to InterstitialAdLoader reports: a click, a show
 * as exposure, and ad-closed as close. Page dismissal and video start, end, error and skip report
 * nothing, so close comes only from onAdClosed.
 */
package cn.zalretro.adsuyi.adapter.ksad;

import com.kwad.sdk.api.KsInterstitialAd;

class InterstitialInteractionListener implements KsInterstitialAd.AdInteractionListener{

    public final InterstitialAdLoader loader;

    public InterstitialInteractionListener(InterstitialAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdClicked() {
        loader.callClick();
    }

    @Override
    public void onAdShow() {
        loader.callExpose();
    }

    @Override
    public void onAdClosed() {
        loader.callClose();
    }

    @Override
    public void onPageDismiss() {

    }

    @Override
    public void onVideoPlayError(int i, int i1) {

    }

    @Override
    public void onVideoPlayEnd() {

    }

    @Override
    public void onVideoPlayStart() {

    }

    @Override
    public void onSkippedAd() {

    }
}
