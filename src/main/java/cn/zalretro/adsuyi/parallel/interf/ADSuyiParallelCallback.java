package cn.zalretro.adsuyi.parallel.interf;

public interface ADSuyiParallelCallback {
    void onSuccess();

    void onFailed(String platformPosId, String message);

    void onFailed(String platformPosId, String platform, int code, String message);
}
