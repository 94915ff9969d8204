/*
 * Adds one enabled flag, false until setEnabled is called, to the state inherited from
 * AdStateHolder.
 */
package cn.zalretro.adsuyi.strategy;

import cn.zalretro.adsuyi.loader.AdStateHolder;

public class ExtendedConfig extends AdStateHolder {

    public boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
