/*
 * Handles a loaded express native ad. It wraps the ad in a NativeExpressInfo stored on the loader,
 * reads the bid price into ecpm, and hands a one-item list to callSuccess. A null ad produces no
 * callback at all.
 */
package cn.zalretro.adsuyi.adapter.hwpps;

import android.text.TextUtils;
import android.util.Log;

import cn.zalretro.adsuyi.adapter.hwpps.bean.NativeExpressInfo;

import com.huawei.hms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class ExpressLoadedListener implements NativeAd.NativeAdLoadedListener {
    public final NativeAdLoader loader;

    public ExpressLoadedListener(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        if (nativeAd != null) {
            // The info is stored on the loader before success is reported, so that
            // ExpressAdListener can find it for click and impression events.
            loader.setExpressInfo(new NativeExpressInfo(nativeAd));
            Log.e("ADSuyiLog","adapterBiddingCentResult: "+loader.getExpressInfo().getAdInfo().getBiddingInfo());
            String price = nativeAd.getPrice();
            // The price is a numeric string. "120" sets ecpm to 120 and "12.5" is rounded to 13,
            // while an empty price leaves ecpm unset.
            if (!TextUtils.isEmpty(price)) {
                // A non-numeric price such as "abc" is caught and ignored, so the ad is still
                // delivered without an ecpm.
                try {
                    int ecpm = (int) Math.round(Double.parseDouble(price));
                    loader.getExpressInfo().setEcpm(ecpm);
                } catch (NumberFormatException e) {

                }
            }
            List adSuyiExpressAdInfoList = new ArrayList<>();
            adSuyiExpressAdInfoList.add(loader.getExpressInfo());
            loader.callSuccess(adSuyiExpressAdInfoList);
        }
    }
}
