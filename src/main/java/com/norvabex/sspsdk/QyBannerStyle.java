package com.norvabex.sspsdk;

/**
 * Layout of an express banner: title below or above the cover.
 */
public enum QyBannerStyle {
    QYBANNER_TITLEBELOW, QYBANNER_TITLEABOVE
}
