/*
 * Lets a Kuaishou reward video ad take part in bidding through BiddingAd, forwarding ECPM reads,
 * exposure-failure reports and bid results to it. A null ad reports ECPM 0 and ignores the other
 * calls.
 */
package cn.zalretro.adsuyi.adapter.ksad.bidding.wrapper;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import cn.zalretro.adsuyi.adapter.ksad.bidding.BiddingAd;

/**
 * 竞价广告包装类
 */
public class RewardVideoAdWrapper implements BiddingAd {
    public KsRewardVideoAd ad;

    public RewardVideoAdWrapper(KsRewardVideoAd ad) {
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
            // The ad's own ECPM goes first and the supplied bid second.
            ad.setBidEcpm(getECPM(), bid);
        }
    }
}
