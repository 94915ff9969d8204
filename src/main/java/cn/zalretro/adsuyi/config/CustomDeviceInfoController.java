package cn.zalretro.adsuyi.config;

import android.location.Location;

/**
 * Device ids the app supplies itself instead of letting the SDK read them. Each answers null
 * unless the app overrides it.
 */
public abstract class CustomDeviceInfoController {
    public String getAndroidId() {
        return null;
    }

    public String getImei() {
        return null;
    }

    public Location getLocation() {
        return null;
    }

    public String getMacAddress() {
        return null;
    }

    public String getOaid() {
        return null;
    }

    public String getVaid() {
        return null;
    }
}
