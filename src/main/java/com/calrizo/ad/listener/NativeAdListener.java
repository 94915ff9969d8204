package com.calrizo.ad.listener;

import com.calrizo.ad.bean.NativeAdInfo;

import java.util.List;

public interface NativeAdListener extends AdListener<NativeAdInfo> {
    void onAdReceive(List<NativeAdInfo> adInfos);
}
