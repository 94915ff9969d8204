package cn.zalretro.adsuyi.ad.listener;

import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;

public interface ADSuyiAdInfoSkipListener<T extends ADSuyiAdInfo> extends ADSuyiAdInfoListener<T> {
    void onAdSkip(T adInfo);
}
