/*
 * Bridges splash callbacks from the ad SDK to a SplashAdLoader. The rendered view is stored on the
 * loader and success is reported with the ad's price, and later display events are forwarded.
 */
package cn.zalretro.adsuyi.adapter.jadyun;

import android.view.View;

import com.jd.ad.sdk.splash.JADSplashListener;

class SplashAdListener implements JADSplashListener {

    public final SplashAdLoader loader;

    public SplashAdListener(SplashAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onLoadSuccess() {

    }

    @Override
    public void onLoadFailure(int code, String msg) {
        loader.callFailed(code, msg);
    }

    @Override
    public void onRenderSuccess(View view) {
        loader.adView = view;
        // The price stays 0 unless the extra reports a positive value; for example, a price of -5
        // still reports 0.
        int price = 0;
        if(loader.splashAd != null){
            if(loader.splashAd.getJADExtra() != null && loader.splashAd.getJADExtra().getPrice() > 0){
                price = loader.splashAd.getJADExtra().getPrice();
            }
            loader.callSuccess(price);
        }else{
            // Without a splash ad, success is reported through the overload that takes no price.
            loader.callSuccess();
        }

    }

    @Override
    public void onRenderFailure(int code, String msg) {
        // A render failure is reported to the loader as a close, not as a failed load.
        loader.callClose();
    }

    @Override
    public void onExposure() {
        loader.callExpose();
    }

    @Override
    public void onClick() {
        loader.callClick();
    }

    @Override
    public void onClose() {
        loader.callClose();
    }
}
