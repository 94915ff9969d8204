/*
 * Plays the same role as ExpressAdListener for the self-rendered native path. It forwards load
 * failures to NativeAdLoader, and clicks and the first impression to the NativeInfo the loader
 * holds.
 */
package cn.zalretro.adsuyi.adapter.hwpps;

import com.huawei.hms.ads.AdListener;

public class NativeAdListener extends AdListener {


    public final NativeAdLoader loader;

    public NativeAdListener(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }

    @Override
    public void onAdFailed(int errorCode) {
        super.onAdFailed(errorCode);
        loader.callFailed(errorCode, "errorCode: " + errorCode);
    }


    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        // nativeInfo is only set by NativeLoadedListener after a load, so clicks that arrive while
        // it is null are dropped.
        if (loader.getNativeInfo() != null) {
            loader.getNativeInfo().callClick();
        }
    }



    @Override
    public void onAdImpression() {
        super.onAdImpression();
        // Checking and setting the exposed flag keeps exposure to a single report per ad.
        if (loader.getNativeInfo() != null && !loader.getNativeInfo().isExposed()) {
            loader.getNativeInfo().setExposed(true);
            loader.getNativeInfo().callExpose();
        }

    }
}
