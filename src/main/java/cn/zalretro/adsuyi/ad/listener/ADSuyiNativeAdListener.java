package cn.zalretro.adsuyi.ad.listener;

import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;

public interface ADSuyiNativeAdListener extends ADSuyiAdInfoListListener<ADSuyiNativeAdInfo> {
    void onRenderFailed(ADSuyiNativeAdInfo adInfo, ADSuyiError error);

    void onRenderSuccess(ADSuyiNativeAdInfo adInfo);
}
