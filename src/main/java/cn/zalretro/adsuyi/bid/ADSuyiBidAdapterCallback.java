package cn.zalretro.adsuyi.bid;

public interface ADSuyiBidAdapterCallback {
    void onSuccess(ADSuyiBidResponsed responsed);

    void onFailed(String platformPosId, String platform, String message);

    void onFailed(String platformPosId, String platform, int code, String message);
}
