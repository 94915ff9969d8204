package cn.zalretro.adsuyi.ad.adapter;

public interface ADSuyiAdapterSetting {
    void setPersonalizedAdEnabled(boolean enabled);
}
