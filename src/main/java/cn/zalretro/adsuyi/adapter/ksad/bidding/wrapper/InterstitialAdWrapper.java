/*
 * Wraps a Kuaishou interstitial ad as a BiddingAd, forwarding ECPM reads, exposure-failure reports
 * and bid results to it. With a null ad the ECPM is 0 and the other calls do nothing.
 */
package cn.zalretro.adsuyi.adapter.ksad.bidding.wrapper;

import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import cn.zalretro.adsuyi.adapter.ksad.bidding.BiddingAd;

/**
 * 竞价广告包装类
 */
public class InterstitialAdWrapper implements BiddingAd {
    public KsInterstitialAd ad;

    public InterstitialAdWrapper(KsInterstitialAd ad) {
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
            // The first argument is the ad's own ECPM and the second is the bid passed in.
            ad.setBidEcpm(getECPM(), bid);
        }
    }
}
