package com.calrizo.ad.plugin;

import com.calrizo.ad.config.AdSlotConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Server-driven switches: the slot settings the last answer for each position carried.
 */
public class AdSwitch {
    private static AdSwitch instance;
    private final Map<String, AdSlotConfig> slotConfigs = new HashMap<>();
    private boolean enabled = true;
    private String wxAppId;

    public static synchronized AdSwitch getInstance() {
        if (instance == null) {
            instance = new AdSwitch();
        }
        return instance;
    }

    public synchronized AdSlotConfig getSlotConfig(String posId) {
        return slotConfigs.get(posId);
    }

    public synchronized void putSlotConfig(String posId, AdSlotConfig config) {
        slotConfigs.put(posId, config);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }
}
