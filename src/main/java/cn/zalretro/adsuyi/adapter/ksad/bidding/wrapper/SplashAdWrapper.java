/*
 * Presents a Kuaishou splash ad as a BiddingAd and forwards ECPM reads, exposure-failure reports
 * and bid results to it. When the ad is null, ECPM reads as 0 and the other calls are skipped.
 */
package cn.zalretro.adsuyi.adapter.ksad.bidding.wrapper;

import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import cn.zalretro.adsuyi.adapter.ksad.bidding.BiddingAd;

/**
 * 竞价广告包装类
 */
public class SplashAdWrapper implements BiddingAd {
    public KsSplashScreenAd ad;

    public SplashAdWrapper(KsSplashScreenAd ad) {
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
            // Sends the ad's current ECPM together with the bid, in that order.
            ad.setBidEcpm(getECPM(), bid);
        }
    }
}
