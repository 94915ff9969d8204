package cn.zalretro.adsuyi.ad.adapter.listener;

public interface ADInitListener {
    void success();

    void failed(int code, String message);
}
