package cn.zalretro.adsuyi.ad.listener;

public interface ADSuyiNoticeListener2 {
    void onAutoDismiss();

    void onManuallyDismiss();
}
