/*
 * Maps Baidu express interstitial callbacks onto the interstitial loader's reports. Load,
 * exposure, click and close are forwarded; cache failure, exposure failure, load failure and
 * no-fill all report failure, using code -1 where the SDK gives no code. Cache success and
 * landing-page close do nothing.
 */
package cn.zalretro.adsuyi.adapter.baidu;

import com.baidu.mobads.sdk.api.ExpressInterstitialListener;

class InterstitialListener implements ExpressInterstitialListener {

    public final InterstitialAdLoader loader;

    public InterstitialListener(InterstitialAdLoader loader){
        this.loader = loader;
    }

    @Override
    public void onADLoaded() {
        try{
            // The eCPM level is read from the loader's interstitial ad; when it cannot be parsed
            // as an integer, success is reported without a price.
            loader.callSuccess(Integer.parseInt(InterstitialAdLoader.getInterstitialAd(loader).getECPMLevel()));
        }catch (Exception e){
            loader.callSuccess();
        }
    }

    @Override
    public void onAdCacheSuccess() {

    }

    @Override
    public void onAdCacheFailed() {
        loader.callFailed(-1, "baidu ad cache failed");
    }

    @Override
    public void onADExposed() {
        loader.callExpose();
    }

    @Override
    public void onADExposureFailed() {
        loader.callFailed(-1, "baidu ad exposure failed");
    }

    @Override
    public void onAdClick() {
        loader.callClick();
    }

    @Override
    public void onAdClose() {
        loader.callClose();
    }

    @Override
    public void onLpClosed() {

    }

    @Override
    public void onAdFailed(int i, String s) {
        loader.callFailed(i, s);
    }

    @Override
    public void onNoAd(int i, String s) {
        loader.callFailed(i, s);
    }
}
