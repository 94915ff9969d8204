package cn.zalretro.adsuyi.core.listener;

public interface ReportListener {
    void onSuccess();

    void onError();
}
