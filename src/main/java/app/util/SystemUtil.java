package app.util;

import android.os.Build;

/**
 * Facts about the phone that the launcher reports to Dart (getPhoneType, getDeviceBrand) and uses to
 * pick vendor power settings (isIgnor).
 */
public class SystemUtil {

    /** The brand the phone is sold under, e.g. "HUAWEI", "Xiaomi", "OPPO". */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /** The model name, e.g. "Mi 10". */
    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /** The Android release the phone runs, e.g. "13". */
    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }
}
