/*
 * Answers the ad SDK's privacy and device-data questions from the host init config, and hands out
 * identifiers and the MAC address from the host SDK singleton. Every permission-style check
 * returns false when no config was supplied, and audio recording is never allowed.
 * userPrivacyConfig adds string flags that switch off motion data and limit OAID retrieval,
 * depending on the config and GMSYInitManager. getTTLocation returns a provider tied to this
 * controller.
 */
package cn.zalretro.adsuyi.adapter.gromore.init;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.adapter.gromore.GMSYInitManager;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;

import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTCustomController;

import java.util.HashMap;
import java.util.Map;

/**
 * 穿山甲的自定义控制类
 */
final class AdCustomController extends TTCustomController {
    /**
     * May be null; every permission check below treats null as a refusal.
     */
    public final ADSuyiInitConfig config;

    public AdCustomController(ADSuyiInitConfig config) {
        this.config = config;
    }

    @Override
    public boolean isCanUsePhoneState() {
        if(config != null) {
            return config.isCanUsePhoneState();
        }else {
            return false;
        }
    }

    @Override
    public boolean isCanUseAndroidId() {
        // 跟随设备状态权限配置
        if(config != null) {
            return config.isCanUsePhoneState();
        }else {
            return false;
        }
    }

    @Override
    public boolean isCanUseWifiState() {
        if(config != null) {
            return config.isCanUseWifiState();
        }else {
            return false;
        }
    }

    @Override
    public String getDevImei() {
        // Identifiers are passed through from the host SDK as they are, without being checked
        // against the permission flags above.
        return ADSuyiSdk.getInstance().getImei();
    }

    @Override
    public String getAndroidId() {
        return ADSuyiSdk.getInstance().getAndroidId();
    }

    @Override
    public boolean isCanUseLocation() {
        if(config != null) {
            return config.isCanUseLocation();
        }else {
            return false;
        }
    }

    @Override
    public boolean isCanUseWriteExternal() {
        if(config != null) {
            return config.isCanUseReadWriteExternal();
        }else {
            return false;
        }
    }

    @Override
    public String getDevOaid() {
        return ADSuyiSdk.getInstance().getOAID();
    }

    @Override
    public boolean isCanUsePermissionRecordAudio() {
        // 不允许使用录音权限
        return false;
    }

    @Override
    public Map<String, Object> userPrivacyConfig() {
        // Starts empty, so when sensors are allowed and OAID is not throttled the SDK receives an
        // empty map. Each entry that disables something uses the string "0".
        Map<String, Object> privacyConfig = new HashMap<>();
        if (config != null && !config.isCanUseSensor()) {
            privacyConfig.put("motion_info", "0");
        }
        if (GMSYInitManager.getInstance().getThrottleOaidRetrieval()) {
            // 按配置限制 OAID 获取
            privacyConfig.put("mcod", "0");
        }
        return privacyConfig;
    }

    @Override
    public LocationProvider getTTLocation() {
        // A new provider is created on each call.
        return new AdLocationProvider(this);
    }

    @Override
    public boolean alist() {
        // 是否读取应用列表
        if(config != null) {
            return config.isCanReadInstallList();
        }else {
            return false;
        }
    }

    @Override
    public String getMacAddress() {
        return ADSuyiSdk.getInstance().getMac();
    }
}
