/*
 * Maps splash show events to SplashAdLoader reports. Show start counts as exposure and show end as
 * close. A show error is reported through callFailed with the SDK's code and message, and a click
 * as a click.
 */
package cn.zalretro.adsuyi.adapter.ksad;

import com.kwad.sdk.api.KsSplashScreenAd;

class SplashInteractionListener2 implements KsSplashScreenAd.SplashScreenAdInteractionListener{

    public final SplashAdLoader loader;

    public SplashInteractionListener2(SplashAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdClicked() {
        loader.callClick();
    }

    @Override
    public void onAdShowError(int i, String s) {
        loader.callFailed(i,s);
    }

    @Override
    public void onAdShowStart() {
        loader.callExpose();
    }

    @Override
    public void onAdShowEnd() {
        loader.callClose();
    }

    @Override
    public void onDownloadTipsDialogShow() {

    }

    @Override
    public void onDownloadTipsDialogDismiss() {

    }

    @Override
    public void onDownloadTipsDialogCancel() {

    }

    /**
     * A skip reports skip and then close, so listeners see the skip before the ad closes.
     */
    @Override
    public void onSkippedAd() {
        loader.callSkip();
        loader.callClose();
    }
}
