package cn.zalretro.adsuyi.ad.listener;

public interface ADSSPInitListener {
    void success(int platformId, String platformName);

    void failed(int platformId, String platformName, int code, String message);
}
