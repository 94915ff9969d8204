package cn.zalretro.adsuyi.ad.data;

import android.view.View;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.listener.ADSuyiDrawVodVideoListener;

public interface ADSuyiDrawVodAdInfo extends ADSuyiAdInfo {
    View getMediaView(ViewGroup container);

    void render(ViewGroup container);

    void onAdContainerClick(View anchorView);

    void onActionClick(ViewGroup container, View anchorView);

    void onCloseClick(View anchorView);

    void releaseAdapter();

    void releaseNb();

    void setVideoListener(ADSuyiDrawVodVideoListener videoListener);
}
