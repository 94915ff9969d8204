package cn.zalretro.adsuyi.ad.listener;

import cn.zalretro.adsuyi.ad.data.ADSuyiFullScreenVodAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;

public interface ADSuyiFullScreenVodAdListener extends ADSuyiAdInfoListener<ADSuyiFullScreenVodAdInfo> {
    void onVideoCache(ADSuyiFullScreenVodAdInfo adInfo);

    void onVideoComplete(ADSuyiFullScreenVodAdInfo adInfo);

    void onVideoError(ADSuyiFullScreenVodAdInfo adInfo, ADSuyiError error);
}
