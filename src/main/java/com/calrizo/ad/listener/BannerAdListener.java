package com.calrizo.ad.listener;

import com.calrizo.ad.bean.BannerAdInfo;

public interface BannerAdListener extends SingleAdListener<BannerAdInfo> {
}
