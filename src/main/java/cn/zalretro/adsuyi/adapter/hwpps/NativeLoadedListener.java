/*
 * Handles a loaded self-rendered native ad. Video ads are rejected and destroyed. Other ads are
 * wrapped in a NativeInfo with the loader's mADSSPAd, given an ecpm from the price, stored on the
 * loader and returned through callSuccess as a one-item list. A null ad produces no callback.
 */
package cn.zalretro.adsuyi.adapter.hwpps;

import android.text.TextUtils;
import android.util.Log;

import cn.zalretro.adsuyi.adapter.hwpps.bean.NativeInfo;

import com.huawei.hms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class NativeLoadedListener implements NativeAd.NativeAdLoadedListener {
    public final NativeAdLoader loader;

    public NativeLoadedListener(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        if (nativeAd != null) {
            //承接视频的广告类型 当前不支持视频类型
            if (nativeAd.getVideoOperator() != null && nativeAd.getVideoOperator().hasVideo()) {
                loader.callFailed(-1, "自渲染暂不支持视频");
                nativeAd.destroy();
                return;
            }
            // The info is stored before success is reported, so that NativeAdListener can route
            // click and impression events to it.
            loader.setNativeInfo(new NativeInfo(nativeAd,loader.mADSSPAd));
            Log.e("ADSuyiLog","adapterBiddingCentResult: "+loader.getNativeInfo().getAdInfo().getBiddingInfo());
            String price = nativeAd.getPrice();
            // Same parsing as the express path: a numeric string sets ecpm, rounded to a whole
            // number, and an empty price is ignored.
            if (!TextUtils.isEmpty(price)) {
                try {
                    int ecpm = (int) Math.round(Double.parseDouble(price));
                    loader.getNativeInfo().setEcpm(ecpm);
                } catch (NumberFormatException e) {

                }
            }
            List adSuyiNativeAdInfoList = new ArrayList<>();
            adSuyiNativeAdInfoList.add(loader.getNativeInfo());
            loader.callSuccess(adSuyiNativeAdInfoList);
        }
    }
}
