/*
 * Supplies coordinates to the ad SDK by reading ADSuyiSdk's current Location on every call.
 * Latitude or longitude comes back as 0 when no location is available.
 */
package cn.zalretro.adsuyi.adapter.toutiao.init;

import android.location.Location;

import cn.zalretro.adsuyi.ADSuyiSdk;

import com.bytedance.sdk.openadsdk.LocationProvider;

class LocationProviderAdapter implements LocationProvider {

    public final CustomControllerAdapter customController;

    public LocationProviderAdapter(CustomControllerAdapter customController) {
        this.customController = customController;
    }

    @Override
    public double getLatitude() {
        Location location = ADSuyiSdk.getInstance().getLocation();
        // Each getter fetches the location separately, so latitude and longitude may come from
        // different fixes if the location changes between the two calls.
        if (location != null) {
            return location.getLatitude();
        }
        return 0;
    }

    @Override
    public double getLongitude() {
        Location location = ADSuyiSdk.getInstance().getLocation();
        if (location != null) {
            return location.getLongitude();
        }
        return 0;
    }
}
