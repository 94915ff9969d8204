package cn.zalretro.adsuyi.bidding;

import cn.zalretro.adsuyi.ad.ADSuyiAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.data.ADSuyiPosId;
import cn.zalretro.adsuyi.ad.listener.ADSuyiAdListener;

import java.util.List;

public interface BidLoader {
    void loadPlatforms(ADSuyiPosId posId, List<ADSuyiPlatformPosId> platformPosIds, String errorTag, ADSuyiAd adSuyiAd, ADSuyiAdListener adapterListener);
}
