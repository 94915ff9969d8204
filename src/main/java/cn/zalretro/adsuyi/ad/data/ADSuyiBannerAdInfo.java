package cn.zalretro.adsuyi.ad.data;

public interface ADSuyiBannerAdInfo extends ADSuyiAdInfo {
    boolean isReady();

    boolean hasShown();

    void showBanner(android.view.ViewGroup container);
}
