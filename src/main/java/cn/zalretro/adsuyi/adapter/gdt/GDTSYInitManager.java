/*
 * Holds one shared GDTSYCustomController and answers privacy and device-data permission queries by
 * delegating to it. isAgreePrivacyStrategy and each isCan query return true whenever the
 * controller is null, and otherwise return the controller's answer. A default controller is
 * created up front, but initialized turns true only once setCustomController is called, and isUse
 * reports that flag.
 */
package cn.zalretro.adsuyi.adapter.gdt;

public class GDTSYInitManager {

  /**
   * Created on the first getInstance call; the null check is repeated inside the class lock so
   * that two racing threads build only one instance.
   */
  public static GDTSYInitManager instance;
  public GDTSYCustomController customController = new GDTSYCustomController();
  public boolean initialized;

  public static GDTSYInitManager getInstance() {
    if (instance == null) {
      synchronized (GDTSYInitManager.class) {
        if (instance == null) {
          instance = new GDTSYInitManager();
        }
      }
    }
    return instance;
  }

  public boolean isAgreePrivacyStrategy() {
    // Starting from true means a null controller grants the permission.
    boolean result = true;
    if (customController != null) {
      result = customController.isAgreePrivacyStrategy();
    }
    return result;
  }

  public boolean isCanReadInstallList() {
    boolean result = true;
    if (customController != null) {
      result = customController.isCanReadInstallList();
    }
    return result;
  }

  public boolean isCanShakable() {
    boolean result = true;
    if (customController != null) {
      result = customController.isCanShakable();
    }
    return result;
  }

  public boolean isCanUseAndroidId() {
    boolean result = true;
    if (customController != null) {
      result = customController.isCanUseAndroidId();
    }
    return result;
  }

  public boolean isCanUseBssid() {
    boolean result = true;
    if (customController != null) {
      result = customController.isCanUseBssid();
    }
    return result;
  }

  public boolean isCanUseDeviceId() {
    boolean result = true;
    if (customController != null) {
      result = customController.isCanUseDeviceId();
    }
    return result;
  }

  public boolean isCanUseInstallBroadcast() {
    boolean result = true;
    if (customController != null) {
      result = customController.isCanUseInstallBroadcast();
    }
    return result;
  }

  public boolean isCanUseLocation() {
    boolean result = true;
    if (customController != null) {
      result = customController.isCanUseLocation();
    }
    return result;
  }

  public boolean isCanUseMacAddress() {
    boolean result = true;
    if (customController != null) {
      result = customController.isCanUseMacAddress();
    }
    return result;
  }

  public boolean isCanUseMobileNetworkIP() {
    boolean result = true;
    if (customController != null) {
      result = customController.isCanUseMobileNetworkIP();
    }
    return result;
  }

  public boolean isCanUseSensor() {
    boolean result = true;
    if (customController != null) {
      result = customController.isCanUseSensor();
    }
    return result;
  }

  public boolean isCanUseSsid() {
    boolean result = true;
    if (customController != null) {
      result = customController.isCanUseSsid();
    }
    return result;
  }

  public boolean isCanUseWIFINetworkIP() {
    boolean result = true;
    if (customController != null) {
      result = customController.isCanUseWIFINetworkIP();
    }
    return result;
  }

  public void setCustomController(GDTSYCustomController customController) {
    // Any call marks the manager as used, even a call with null; passing null makes every query
    // here return true.
    this.initialized = true;
    this.customController = customController;
  }

  /**
   * This reports only whether setCustomController has been called, not whether the current
   * controller is non-null.
   */
  public boolean isUse() {
    return initialized;
  }
}
