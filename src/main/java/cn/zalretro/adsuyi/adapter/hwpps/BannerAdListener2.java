/*
 * Forwards the SDK's banner events to a BannerAdLoader. Load success, failure, close and click
 * reach the loader's callbacks, while opened and impression are only logged and leave is ignored.
 */
package cn.zalretro.adsuyi.adapter.hwpps;

import android.util.Log;

import com.huawei.hms.ads.AdListener;

public class BannerAdListener2 extends AdListener{
    public final BannerAdLoader loader;

    public BannerAdListener2(BannerAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdLoaded() {
        Log.e("ADSuyiLog Banner", ": onAdLoaded");
        loader.callSuccess();
    }

    /**
     * The SDK error code is passed through unchanged with a fixed message string.
     */
    @Override
    public void onAdFailed(int errorCode) {
        // 请根据 errorCode 排查错误
        loader.callFailed(errorCode, "请根据错误码排查");
    }

    @Override
    public void onAdOpened() {
        Log.e("ADSuyiLog Banner", ": onAdOpened");
    }

    @Override
    public void onAdClosed() {
        Log.e("ADSuyiLog Banner", ": onAdClosed");
        loader.callClose();
    }

    @Override
    public void onAdImpression() {
        Log.e("ADSuyiLog Banner", ": onAdImpression");
    }

    @Override
    public void onAdClicked() {
        Log.e("ADSuyiLog Banner", ": onAdClicked");
        loader.callClick();
    }

    @Override
    public void onAdLeave() {
    }
}
