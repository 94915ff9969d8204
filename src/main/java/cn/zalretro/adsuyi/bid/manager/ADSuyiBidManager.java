package cn.zalretro.adsuyi.bid.manager;

import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.bid.ADSuyiBidAdapterCallback;
import cn.zalretro.adsuyi.bid.ADSuyiBidParams;

/**
 * A network loader that can bid.
 */
public interface ADSuyiBidManager {
    void init(ADSuyiPlatformPosId platformPosId, String appId, ADSuyiBidParams params);

    void bid(ADSuyiBidAdapterCallback callback);

    boolean checkAdapterBid();
}
