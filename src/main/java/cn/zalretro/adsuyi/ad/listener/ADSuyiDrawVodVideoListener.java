package cn.zalretro.adsuyi.ad.listener;

import cn.zalretro.adsuyi.ad.data.ADSuyiDrawVodAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;

public interface ADSuyiDrawVodVideoListener {
    void onVideoLoad(ADSuyiDrawVodAdInfo adInfo);

    void onVideoStart(ADSuyiDrawVodAdInfo adInfo);

    void onVideoPause(ADSuyiDrawVodAdInfo adInfo);

    void onVideoComplete(ADSuyiDrawVodAdInfo adInfo);

    void onVideoError(ADSuyiDrawVodAdInfo adInfo, ADSuyiError error);
}
