package com.calrizo.ad.config;

/**
 * The position an ad view belongs to, as handed to the plugin.
 */
public class AdSlotInfo {
    private final String posId;

    public AdSlotInfo(String posId) {
        this.posId = posId;
    }

    public String getPosId() {
        return posId;
    }
}
