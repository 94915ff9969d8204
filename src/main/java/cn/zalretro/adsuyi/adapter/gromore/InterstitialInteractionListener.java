/*
 * Maps an interstitial's full-screen video events onto its loader. Show, bar click and close
 * become exposure, click and close callbacks. Video completion and skipping are ignored.
 */
package cn.zalretro.adsuyi.adapter.gromore;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

class InterstitialInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    public final InterstitialAdLoader loader;

    public InterstitialInteractionListener(InterstitialAdLoader loader){
        this.loader = loader;
    }

    @Override
    public void onAdShow() {
        loader.callExpose();
    }

    @Override
    public void onAdVideoBarClick() {
        loader.callClick();
    }

    @Override
    public void onAdClose() {
        loader.callClose();
    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onSkippedVideo() {

    }
}
