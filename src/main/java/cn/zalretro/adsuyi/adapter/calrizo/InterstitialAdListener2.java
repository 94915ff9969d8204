package cn.zalretro.adsuyi.adapter.calrizo;

import com.calrizo.ad.bean.InterstitialAdInfo;
import com.calrizo.ad.error.CalrizoError;
import com.calrizo.ad.listener.InterstitialAdListener;

/**
 * Hands the SDK's interstitial events to the loader. Close also tears down the auto-close view.
 */
public class InterstitialAdListener2 implements InterstitialAdListener {
    public final InterstitialAdLoader loader;

    public InterstitialAdListener2(InterstitialAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdReceive(InterstitialAdInfo adInfo) {
        InterstitialAdLoader.setInterstitialAdInfo(loader, adInfo);
        loader.callSuccess(adInfo.getDOptP());
    }

    @Override
    public void onAdFailed(CalrizoError error) {
        loader.callFailed(error.getCode(), error.toString());
    }

    @Override
    public void onAdExpose(InterstitialAdInfo adInfo) {
        loader.callExpose();
    }

    @Override
    public void onAdClick(InterstitialAdInfo adInfo) {
        loader.callClick();
    }

    @Override
    public void onAdClose(InterstitialAdInfo adInfo) {
        loader.releaseAutoClose();
        loader.callClose();
    }
}
