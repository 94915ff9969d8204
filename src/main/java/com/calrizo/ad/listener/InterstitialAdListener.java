package com.calrizo.ad.listener;

import com.calrizo.ad.bean.InterstitialAdInfo;

public interface InterstitialAdListener extends SingleAdListener<InterstitialAdInfo> {
}
