package cn.zalretro.adsuyi.ad.listener;

import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;

import java.util.List;

public interface ADSuyiAdInfoListListener<T extends ADSuyiAdInfo> extends ADSuyiAdListener<T> {
    void onAdReceive(List<T> adInfoList);
}
