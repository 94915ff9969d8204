package cn.zalretro.adsuyi.ad.data;

public interface ADSuyiInnerNoticeAdInfo extends ADSuyiAdInfo {
    boolean isReady();

    boolean hasShown();

    void showInnerNoticeAd(android.app.Activity activity);
}
