package com.norvabex.sspsdk.env;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.norvabex.sspsdk.QyCustomMade;
import com.norvabex.sspsdk.core.AdConfig;
import com.norvabex.sspsdk.view.AppContext;

import java.util.Locale;

/**
 * What a request tells about the device and the app. Identifiers come from the host's
 * QyCustomMade, and only where it allows them.
 */
public class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    private Context context() {
        return AppContext.getContext();
    }

    private NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * 1 wifi, 2 mobile, 0 none.
     */
    public int getNetworkType() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    public String getNetwork() {
        NetworkInfo info = activeNetwork();
        return info == null || info.getTypeName() == null ? "" : info.getTypeName().toLowerCase(Locale.ROOT);
    }

    public String getCarrier() {
        TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getNetworkOperator();
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public String getImei() {
        QyCustomMade made = AdConfig.customMade;
        return made != null && made.isCanUsePhoneIMEI() ? made.getDevImei() : null;
    }

    public String getAndroidId() {
        QyCustomMade made = AdConfig.customMade;
        return made != null && made.isCanUsePhoneAndroidId() ? made.getDevAndroidId() : null;
    }

    public String getMacAddress() {
        QyCustomMade made = AdConfig.customMade;
        return made != null && made.isCanUsePhoneMacAddress() ? made.getDevMac() : null;
    }

    public String getWifiName() {
        return null;
    }

    public String getDeviceId() {
        String id = getAndroidId();
        return id != null ? id : AdConfig.getOaid();
    }

    public int getQuality() {
        return context().getResources().getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_XHIGH ? 1 : 0;
    }

    public String getResolution() {
        DisplayMetrics dm = context().getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public String getUserAgent() {
        return System.getProperty("http.agent", "");
    }

    /**
     * 0 Android; Harmony is not detected here.
     */
    public int getOsType() {
        return 0;
    }

    public String getHarmonyVersion() {
        return null;
    }

    public String getHarmonyPureMode() {
        return null;
    }

    public String getHarmonySystemVersion() {
        return null;
    }

    public String getGuardVersion() {
        return null;
    }

    public String getAppKey() {
        return AdConfig.getAppKey();
    }

    public String getAppName() {
        return context().getPackageName();
    }

    public String getAppVersion() {
        try {
            PackageInfo info = context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public String getModel() {
        return Build.MODEL;
    }
}
