package com.calrizo.ad.listener;

import com.calrizo.ad.bean.SplashAdInfo;

public interface SplashAdListener extends SingleAdListener<SplashAdInfo> {
}
