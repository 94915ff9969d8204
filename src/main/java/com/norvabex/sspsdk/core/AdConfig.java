package com.norvabex.sspsdk.core;

import com.norvabex.sspsdk.QyCustomMade;
import com.norvabex.sspsdk.QyLocation;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's global settings, set by QySdk.init.
 */
public class AdConfig {
    public static QyCustomMade customMade;
    /**
     * Packs the request's parameters into "ee"; the packing is not in this code, so it stays off.
     */
    public static boolean requestCacheEnabled = false;
    private static String appId;
    private static String appKey;
    private static boolean extendedMode;
    private static boolean ttEnabled;
    private static final Map<String, String> extras = new HashMap<>();
    private static final int[] DEFAULT_RETRY_INTERVALS = {5000, 10000};

    public static void init(String id, String key, QyCustomMade made) {
        appId = id;
        appKey = key;
        customMade = made;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static boolean isExtendedMode() {
        return extendedMode;
    }

    public static void setExtendedMode(boolean extended) {
        extendedMode = extended;
    }

    public static boolean isTtEnabled() {
        return ttEnabled;
    }

    public static String getExtra(String key) {
        return extras.get(key);
    }

    public static void putExtra(String key, String value) {
        extras.put(key, value);
    }

    public static int[] getDefaultRetryIntervals() {
        return DEFAULT_RETRY_INTERVALS.clone();
    }

    public static String getOaid() {
        return customMade != null ? customMade.getOaid() : null;
    }

    public static String getLatitude() {
        QyLocation location = customMade != null ? customMade.getQyLocation() : null;
        return location != null ? String.valueOf(location.getLatitude()) : null;
    }

    public static String getLongitude() {
        QyLocation location = customMade != null ? customMade.getQyLocation() : null;
        return location != null ? String.valueOf(location.getLongitude()) : null;
    }
}
