package cn.zalretro.adsuyi.ad.data;

import cn.zalretro.adsuyi.ad.entity.ADSuyiAppInfo;

public interface ADSuyiAdAppInfo {
    ADSuyiAppInfo getAppInfo();

    int getActionType();
}
