package cn.zalretro.adsuyi.core.model;

import cn.zalretro.adsuyi.loader.AdStateHolder;

public class AdSkipState extends AdStateHolder {
    public boolean skipped;

    public boolean isSkipped() {
        return skipped;
    }

    public void setSkipped(boolean skipped) {
        this.skipped = skipped;
    }
}
