package cn.zalretro.adsuyi.adapter.ksad.bidding;

import com.kwad.sdk.api.model.AdExposureFailedReason;

/**
 * 竞价广告：一个快手广告的出价、竞胜价格与竞败上报
 */
public interface BiddingAd {
    int getECPM();

    void reportAdExposureFailed(int code, AdExposureFailedReason reason);

    void setBidEcpm(int bid);
}
