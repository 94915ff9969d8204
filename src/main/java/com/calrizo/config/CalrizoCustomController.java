package com.calrizo.config;

/**
 * Lets the host supply device values itself; each getter returns null when the host has none.
 */
public abstract class CalrizoCustomController {
    public CalrizoLocationProvider getCalrizoLocation() {
        return null;
    }

    public String getMacAddress() {
        return null;
    }

    public String getAndroidId() {
        return null;
    }

    public String getDevImei() {
        return null;
    }

    public String getDevOaid() {
        return null;
    }

    public String getDevVaid() {
        return null;
    }
}
