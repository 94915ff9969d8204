package com.norvabex.sspsdk.adtype;

/**
 * Keys of the extension map that goes with a tracking ping.
 */
public enum TrackingKey {
    KEY_TRACKING_URL, KEY_REQUEST_COUNT, KEY_REQUEST_DURATION, KEY_EXTRA_TUNNEL_ETI,
    KEY_TRACKING_EXT_INFO, KEY_REAL_APK_NAME, KEY_DOWNLOAD_TYPE, KEY_INSTALL_EVENT_TYPE,
    KEY_AD_INSTALL_TIME
}
