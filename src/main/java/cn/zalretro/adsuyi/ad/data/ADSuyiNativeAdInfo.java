package cn.zalretro.adsuyi.ad.data;

import android.view.View;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeVideoListener;

public interface ADSuyiNativeAdInfo extends ADSuyiAdInfo {
    boolean isNativeExpress();

    boolean isVideo();

    void onAdContainerClick(View anchorView);

    void onActionClick(ViewGroup container, View anchorView);

    void onCloseClick(View anchorView);

    void releaseAdapter();

    void releaseNb();

    void setVideoListener(ADSuyiNativeVideoListener videoListener);
}
