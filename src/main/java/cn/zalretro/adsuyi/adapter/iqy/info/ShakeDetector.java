/*
 * Supplies the ad SDK with device identifiers and location taken from ADSuyiSdk, and with switches
 * that gate their use. Each permission switch is false when no init config is set; otherwise it
 * follows a config flag: install list, Wi-Fi state for MAC and SSID, and phone state for Android
 * ID and IMEI.
 */
package cn.zalretro.adsuyi.adapter.iqy.info;

import android.location.Location;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.adapter.iqy.IQYSYInitManager;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;

import com.norvabex.sspsdk.QyCustomMade;
import com.norvabex.sspsdk.QyLocation;

public class ShakeDetector extends QyCustomMade {


    @Override
    public boolean canListeningBackground() {
        // Background listening is decided by IQYSYInitManager rather than by the init config.
        return IQYSYInitManager.getInstance().canListeningBackground();
    }

    //获取sdk的androidid
    @Override
    public String getDevAndroidId() {
        // Returns the value held by ADSuyiSdk; gating is left to the separate permission switches.
        return ADSuyiSdk.getInstance().getAndroidId();
    }

    //获取手机 IMEI
    @Override
    public String getDevImei() {
        return ADSuyiSdk.getInstance().getImei();
    }

    //获取手机 Mac
    @Override
    public String getDevMac() {
        return ADSuyiSdk.getInstance().getMac();
    }

    //获取 OAID
    @Override
    public String getOaid() {
        return ADSuyiSdk.getInstance().getOAID();
    }

    //允许获取安装应用列表信息
    @Override
    public boolean alist() {
        ADSuyiInitConfig initConfig = ADSuyiSdk.getInstance().getConfig();
        return initConfig != null && initConfig.isCanReadInstallList();
    }

    //允许获取 MAC 地址
    @Override
    public boolean isCanUsePhoneMacAddress() {
        ADSuyiInitConfig initConfig = ADSuyiSdk.getInstance().getConfig();
        // MAC access follows the Wi-Fi state flag, the same flag as the SSID switch.
        return initConfig != null && initConfig.isCanUseWifiState();
    }

    //允许获取 AndroidId
    @Override
    public boolean isCanUsePhoneAndroidId() {
        ADSuyiInitConfig initConfig = ADSuyiSdk.getInstance().getConfig();
        // Android ID and IMEI both follow the phone-state flag.
        return initConfig != null && initConfig.isCanUsePhoneState();
    }

    //允许获取手机 IMEI 信息
    @Override
    public boolean isCanUsePhoneIMEI() {
        ADSuyiInitConfig initConfig = ADSuyiSdk.getInstance().getConfig();
        return initConfig != null && initConfig.isCanUsePhoneState();
    }

    //允许获取 wifi 信息
    @Override
    public boolean isCanUsePhoneWifiSSID() {
        ADSuyiInitConfig initConfig = ADSuyiSdk.getInstance().getConfig();
        return initConfig != null && initConfig.isCanUseWifiState();
    }

    //返回经纬度
    @Override
    public QyLocation getQyLocation() {
        Location location = ADSuyiSdk.getInstance().getLocation();
        if (location != null) {
            // Only latitude and longitude are passed on; without a known location the SDK gets
            // null.
            return new QyLocation(location.getLatitude(), location.getLongitude());
        } else {
            return null;
        }
    }

}
