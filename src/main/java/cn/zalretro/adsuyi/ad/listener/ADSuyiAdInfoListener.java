package cn.zalretro.adsuyi.ad.listener;

import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;

public interface ADSuyiAdInfoListener<T extends ADSuyiAdInfo> extends ADSuyiAdListener<T> {
    void onAdReceive(T adInfo);
}
