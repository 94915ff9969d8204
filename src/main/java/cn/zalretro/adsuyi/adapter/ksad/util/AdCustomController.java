/*
 * Answers the Kuaishou SDK's privacy checks from the ADSuyi init config. The device identifiers
 * and location it returns are fetched from the ADSuyi SDK singleton on each call.
 */
package cn.zalretro.adsuyi.adapter.ksad.util;

import android.location.Location;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;

import com.kwad.sdk.api.KsCustomController;

import java.util.List;

/**
 * 个人信息保护政策控制器
 */
public class AdCustomController extends KsCustomController {
    /**
     * Captured once when the controller is created, so a config object set on the SDK later is not
     * seen here.
     */
    public ADSuyiInitConfig config = ADSuyiSdk.getInstance().getConfig();

    @Override
    public boolean canReadLocation() {
        // With no config, location, MAC address, network state and phone state default to allowed.
        // Installed packages, storage and OAID default to denied.
        return config == null || config.isCanUseLocation();
    }

    @Override
    public boolean canUseMacAddress() {
        // MAC address and network state both follow the Wi-Fi state flag.
        return config == null || config.isCanUseWifiState();
    }

    @Override
    public boolean canUseNetworkState() {
        return config == null || config.isCanUseWifiState();
    }

    @Override
    public boolean canUsePhoneState() {
        return config == null || config.isCanUsePhoneState();
    }

    @Override
    public boolean canReadInstalledPackages() {
        return config != null && config.isCanReadInstallList();
    }

    @Override
    public boolean canUseStoragePermission() {
        return config != null && config.isCanUseReadWriteExternal();
    }

    @Override
    public boolean canUseOaid() {
        return config != null && config.isCanUseOaid();
    }

    @Override
    public Location getLocation() {
        return ADSuyiSdk.getInstance().getLocation();
    }

    @Override
    public String getOaid() {
        return ADSuyiSdk.getInstance().getOAID();
    }

    @Override
    public String getAndroidId() {
        return ADSuyiSdk.getInstance().getAndroidId();
    }

    @Override
    public String getImei() {
        return ADSuyiSdk.getInstance().getImei();
    }

    @Override
    public String getMacAddress() {
        return ADSuyiSdk.getInstance().getMac();
    }

    @Override
    public List<String> getInstalledPackages() {
        return null;
    }
}
