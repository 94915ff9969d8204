package cn.zalretro.adsuyi.ad.expose;

public interface ADSuyiExposeListener {
    void onExpose();
}
