package cn.zalretro.adsuyi.ad.data;

public interface ADSuyiSuspendAdInfo extends ADSuyiAdInfo {
    boolean isReady();

    boolean hasShown();

    void showSuspend(android.view.ViewGroup container);
}
