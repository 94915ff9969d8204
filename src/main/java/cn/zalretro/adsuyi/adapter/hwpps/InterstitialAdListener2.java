/*
 * Maps the SDK's interstitial events onto InterstitialAdLoader callbacks: loaded to success,
 * failed to failure with the SDK code, opened to exposure, clicked to click and closed to close.
 * Leave and impression are ignored.
 */
package cn.zalretro.adsuyi.adapter.hwpps;

import com.huawei.hms.ads.AdListener;

public class InterstitialAdListener2 extends AdListener {

    public final InterstitialAdLoader loader;

    public InterstitialAdListener2(InterstitialAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdLoaded() {
        // 广告加载成功回调
        loader.callSuccess();
    }

    @Override
    public void onAdFailed(int errorCode) {
        // 广告加载失败回调
        loader.callFailed(errorCode, "请根据错误码排查");
    }

    /**
     * Exposure is counted when the ad opens, because the impression callback is left empty.
     */
    @Override
    public void onAdOpened() {
        // 在广告打开时的回调
        loader.callExpose();
    }

    @Override
    public void onAdClicked() {
        // 在广告点击时的回调
        loader.callClick();
    }

    @Override
    public void onAdLeave() {
    }

    @Override
    public void onAdClosed() {
        // 广告关闭回调
        loader.callClose();
    }

    @Override
    public void onAdImpression() {
    }

}
