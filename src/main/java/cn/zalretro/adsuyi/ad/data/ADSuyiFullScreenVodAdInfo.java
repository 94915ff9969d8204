package cn.zalretro.adsuyi.ad.data;

public interface ADSuyiFullScreenVodAdInfo extends ADSuyiAdInfo {
    boolean isReady();

    boolean hasShown();

    void showFullScreenVod(android.app.Activity activity);
}
