package com.norvabex.sspsdk;

/**
 * What the host app lets the SDK read about the device and the user. The host subclasses it;
 * every getter answers "not given" by default.
 */
public abstract class QyCustomMade {
    /**
     * Asks the host app to open its registration for the activity at url.
     */
    public void registration(String url) {
    }

    public boolean canListeningBackground() {
        return false;
    }

    public String getDevAndroidId() {
        return null;
    }

    public String getDevImei() {
        return null;
    }

    public String getDevMac() {
        return null;
    }

    public String getOaid() {
        return null;
    }

    public boolean alist() {
        return false;
    }

    public boolean isCanUsePhoneMacAddress() {
        return false;
    }

    public boolean isCanUsePhoneAndroidId() {
        return false;
    }

    public boolean isCanUsePhoneIMEI() {
        return false;
    }

    public boolean isCanUsePhoneWifiSSID() {
        return false;
    }

    public QyLocation getQyLocation() {
        return null;
    }

    public String getIqid() {
        return null;
    }

    public String getDeviceFingerprint() {
        return null;
    }

    public String getChannelId() {
        return null;
    }

    public String getUserType() {
        return null;
    }

    public String getUserId() {
        return null;
    }

    public String getUserCookie() {
        return null;
    }

    public int getAppMode() {
        return -1;
    }

    public String getPersonalAdSwitch() {
        return null;
    }

    public String getAdxAdSwitch() {
        return null;
    }
}
