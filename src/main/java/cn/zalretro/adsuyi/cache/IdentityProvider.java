package cn.zalretro.adsuyi.cache;

import android.text.TextUtils;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;
import cn.zalretro.adsuyi.oaid.IGetter;

/**
 * The advertising ids of the device (OAID, VAID): taken from the app's device-info controller when
 * it gives one, and kept in the SDK's preferences under its storage key. No vendor id service is on
 * this device, so nothing else supplies them.
 */
public class IdentityProvider {
    public static final IdentityProvider INSTANCE = new IdentityProvider();
    public final String storageKey = "ADSuyiSdk_OAID_KEY";
    public String oaid;
    public String vaid;

    public static IdentityProvider getInstance() {
        return INSTANCE;
    }

    /**
     * OAID may be used unless the app's init config forbids it.
     */
    public static boolean isSupported() {
        ADSuyiInitConfig config = ADSuyiSdk.getInstance().getConfig();
        return config == null || config.isCanUseOaid();
    }

    /**
     * The app asked that its own device-info controller not be read.
     */
    public static boolean isRestricted() {
        ADSuyiInitConfig config = ADSuyiSdk.getInstance().getConfig();
        return config != null && config.isLimitCustomDeviceInfoRead();
    }

    public static String getStorageKey(IdentityProvider provider) {
        return provider.storageKey;
    }

    public static void setOaid(IdentityProvider provider, String oaid) {
        provider.oaid = oaid;
    }

    /**
     * Reads the ids again: from the controller when allowed, else the stored OAID.
     */
    public void refresh() {
        ADSuyiInitConfig config = ADSuyiSdk.getInstance().getConfig();
        IGetter getter = new OaidCallback(this, false);
        if (config != null && config.getCustomController() != null && !isRestricted()) {
            String controllerOaid = config.getCustomController().getOaid();
            vaid = config.getCustomController().getVaid();
            if (!TextUtils.isEmpty(controllerOaid)) {
                getter.onOAIDGetComplete(controllerOaid);
                return;
            }
        }
        String stored = ADSuyiSdk.getInstance().getContext() == null ? null : PrefsStore.getInstance().getDefaultString(storageKey);
        if (!TextUtils.isEmpty(stored)) {
            oaid = stored;
        } else {
            getter.onOAIDGetError(new IllegalStateException("no OAID source"));
        }
    }

    public String getAdSuyiId() {
        return oaid == null ? "" : oaid;
    }

    public String getProviderId() {
        return isSupported() ? "custom" : "";
    }

    public String getVaid() {
        return vaid == null ? "" : vaid;
    }
}
