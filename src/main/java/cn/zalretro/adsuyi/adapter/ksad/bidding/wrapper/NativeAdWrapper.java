/*
 * Exposes a Kuaishou native ad through BiddingAd by forwarding ECPM reads, exposure-failure
 * reports and bid results. A null ad gives ECPM 0 and leaves the other calls without effect.
 */
package cn.zalretro.adsuyi.adapter.ksad.bidding.wrapper;

import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import cn.zalretro.adsuyi.adapter.ksad.bidding.BiddingAd;

/**
 * 竞价广告包装类
 */
public class NativeAdWrapper implements BiddingAd {
    public KsNativeAd ad;

    public NativeAdWrapper(KsNativeAd ad) {
        this.ad = ad;
    }

    @Override
    public int getECPM() {
        return ad != null ? ad.getECPM() : 0;
    }

    @Override
    public void reportAdExposureFailed(int code, AdExposureFailedReason reason) {
        if (ad != null) {
            ad.reportAdExposureFailed(code, reason);
        }
    }

    @Override
    public void setBidEcpm(int bid) {
        if (ad != null) {
            // Pairs the ad's own ECPM with the given bid, in that order.
            ad.setBidEcpm(getECPM(), bid);
        }
    }
}
