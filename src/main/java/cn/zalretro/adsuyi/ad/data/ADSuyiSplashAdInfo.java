package cn.zalretro.adsuyi.ad.data;

public interface ADSuyiSplashAdInfo extends ADSuyiAdInfo {
    boolean isReady();

    boolean hasShown();

    void showSplash(cn.zalretro.adsuyi.ad.widget.ADSuyiSplashAdContainer container);
}
