package cn.zalretro.adsuyi.strategy;

import cn.zalretro.adsuyi.core.model.AdSkipState;

public class ReadyAdState extends AdSkipState {
    public boolean adReady;

    public boolean isAdReady() {
        return adReady;
    }

    public void setAdReady(boolean adReady) {
        this.adReady = adReady;
    }
}
