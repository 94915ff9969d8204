package cn.zalretro.adsuyi.ad.listener;

import cn.zalretro.adsuyi.ad.ADSuyiAd;

public interface ADSuyiReleaseListener {
    void onRelease(ADSuyiAd ad);
}
