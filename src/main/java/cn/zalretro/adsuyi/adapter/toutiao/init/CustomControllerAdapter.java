/*
 * Answers the ad SDK's privacy and device-data questions from an ADSuyiInitConfig. Each permission
 * check returns the matching config flag, and a null config turns each of those checks to false.
 * Device identifiers come from the ADSuyiSdk singleton rather than the config. Location is handed
 * over through a LocationProviderAdapter that wraps this object.
 */
package cn.zalretro.adsuyi.adapter.toutiao.init;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.adapter.toutiao.TTSYInitManager;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;

import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTCustomController;

import java.util.HashMap;
import java.util.Map;

public final class CustomControllerAdapter extends TTCustomController {

    public final ADSuyiInitConfig config;

    public CustomControllerAdapter(ADSuyiInitConfig config) {
        this.config = config;
    }

    @Override
    public boolean isCanUseWifiState() {
        return config != null && config.isCanUseWifiState();
    }

    @Override
    public boolean isCanUseWriteExternal() {
        return config != null && config.isCanUseReadWriteExternal();
    }

    @Override
    public boolean isCanUseLocation() {
        return config != null && config.isCanUseLocation();
    }

    @Override
    public boolean isCanUsePhoneState() {
        return config != null && config.isCanUsePhoneState();
    }

    /**
     * Recording audio is refused whatever the config says.
     */
    @Override
    public boolean isCanUsePermissionRecordAudio() {
        return false;
    }

    @Override
    public boolean alist() {
        return config != null && config.isCanReadInstallList();
    }

    @Override
    public String getMacAddress() {
        return ADSuyiSdk.getInstance().getMac();
    }

    @Override
    public String getDevImei() {
        return ADSuyiSdk.getInstance().getImei();
    }

    @Override
    public String getAndroidId() {
        return ADSuyiSdk.getInstance().getAndroidId();
    }

    @Override
    public String getDevOaid() {
        return ADSuyiSdk.getInstance().getOAID();
    }

    /**
     * A new provider is created on each call, and it reads the location when it is queried rather
     * than caching it.
     */
    @Override
    public LocationProvider getTTLocation() {
        return new LocationProviderAdapter(this);
    }

    /**
     * Android ID access follows the phone-state flag, so turning off phone state also withholds
     * the Android ID.
     */
    @Override
    public boolean isCanUseAndroidId() {
        return config != null && config.isCanUsePhoneState();
    }

    /**
     * Builds a fresh map on each call. A config that disallows sensors sets "motion_info" to "0",
     * and throttled OAID retrieval in TTSYInitManager sets "mcod" to "0". With a null config and
     * no throttling, the map is empty.
     */
    @Override
    public Map<String, Object> userPrivacyConfig() {
        Map<String, Object> privacyConfig = new HashMap<>();
        if (config != null && !config.isCanUseSensor()) {
            privacyConfig.put("motion_info", "0");
        }
        if (TTSYInitManager.getInstance().getThrottleOaidRetrieval()) {
            privacyConfig.put("mcod", "0");
        }
        return privacyConfig;
    }
}
