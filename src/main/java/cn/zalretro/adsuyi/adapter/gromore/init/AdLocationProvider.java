/*
 * Supplies coordinates from the host SDK's Location, fetched again on each call, and reports 0 for
 * either coordinate when no location is available.
 */
package cn.zalretro.adsuyi.adapter.gromore.init;

import android.location.Location;

import cn.zalretro.adsuyi.ADSuyiSdk;

import com.bytedance.sdk.openadsdk.LocationProvider;

/**
 * 位置控制类
 */
class AdLocationProvider implements LocationProvider {
    public final AdCustomController controller; // 持有 AdCustomController 的引用

    public AdLocationProvider(AdCustomController controller) {
        this.controller = controller;
    }

    @Override
    public double getLatitude() {
        Location location = ADSuyiSdk.getInstance().getLocation();
        if (location == null) {
            return 0;
        }
        return location.getLatitude();
    }

    @Override
    public double getLongitude() {
        Location location = ADSuyiSdk.getInstance().getLocation();
        if (location == null) {
            return 0;
        }
        return location.getLongitude();
    }
}
