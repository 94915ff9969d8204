package cn.zalretro.adsuyi.ad.data;

public interface ADSuyiRewardVodAdInfo extends ADSuyiAdInfo {
    boolean isReady();

    boolean hasShown();

    void showRewardVod(android.app.Activity activity);

    java.util.Map<String, Object> getRewardMap();
}
