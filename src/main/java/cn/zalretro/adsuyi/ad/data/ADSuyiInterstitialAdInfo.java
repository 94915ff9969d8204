package cn.zalretro.adsuyi.ad.data;

public interface ADSuyiInterstitialAdInfo extends ADSuyiAdInfo {
    boolean isReady();

    boolean hasShown();

    void showInterstitial(android.app.Activity activity);
}
