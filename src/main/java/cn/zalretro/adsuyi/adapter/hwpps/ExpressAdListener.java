/*
 * Receives SDK events for an express native ad. It forwards load failures to the NativeAdLoader,
 * and clicks and the first impression to the NativeExpressInfo the loader holds.
 */
package cn.zalretro.adsuyi.adapter.hwpps;

import com.huawei.hms.ads.AdListener;

public class ExpressAdListener extends AdListener {


    public final NativeAdLoader loader;

    public ExpressAdListener(NativeAdLoader loader) {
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
        // expressInfo is only set by ExpressLoadedListener after a successful load, so events that
        // arrive while it is null are dropped.
        if (loader.getExpressInfo() != null) {
            loader.getExpressInfo().callClick();
        }
    }



    @Override
    public void onAdImpression() {
        super.onAdImpression();
        // Checking and then setting the exposed flag makes exposure report only once, even if the
        // SDK fires impression again.
        if (loader.getExpressInfo() != null && !loader.getExpressInfo().isExposed()) {
            loader.getExpressInfo().setExposed(true);
            loader.getExpressInfo().callExpose();
        }

    }

}
