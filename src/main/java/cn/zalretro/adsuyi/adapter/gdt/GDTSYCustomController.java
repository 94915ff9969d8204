package cn.zalretro.adsuyi.adapter.gdt;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;

/**
 * The privacy switches read from the SDK's init config; with no config every switch is on.
 */
public class GDTSYCustomController {

  public ADSuyiInitConfig config() {
    return ADSuyiSdk.getInstance().getConfig();
  }

  public boolean isAgreePrivacyStrategy() {
    return config() == null || config().isAgreePrivacyStrategy();
  }

  public boolean isCanReadInstallList() {
    return config() == null || config().isCanReadInstallList();
  }

  public boolean isCanShakable() {
    return config() == null || config().isCanUseSensor();
  }

  public boolean isCanUseAndroidId() {
    return config() == null || config().isCanUsePhoneState();
  }

  public boolean isCanUseBssid() {
    return config() == null || config().isCanUseWifiState();
  }

  public boolean isCanUseDeviceId() {
    return config() == null || config().isCanUsePhoneState();
  }

  public boolean isCanUseInstallBroadcast() {
    return config() == null || config().isCanReadInstallList();
  }

  public boolean isCanUseLocation() {
    return config() == null || config().isCanUseLocation();
  }

  public boolean isCanUseMacAddress() {
    return config() == null || config().isCanUseWifiState();
  }

  public boolean isCanUseMobileNetworkIP() {
    return config() == null || config().isCanUsePhoneState();
  }

  public boolean isCanUseSensor() {
    return config() == null || config().isCanUseSensor();
  }

  public boolean isCanUseSsid() {
    return config() == null || config().isCanUseWifiState();
  }

  public boolean isCanUseWIFINetworkIP() {
    return config() == null || config().isCanUseWifiState();
  }
}
