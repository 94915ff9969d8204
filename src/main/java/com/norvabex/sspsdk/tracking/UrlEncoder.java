package com.norvabex.sspsdk.tracking;

/**
 * Fills the macros of a tracking url before it is sent. The macro sets of the three url kinds
 * are not in this code, so the urls are sent as the ad lists them.
 */
public class UrlEncoder {
    public static String buildCupidUrl(String url) {
        return url;
    }

    public static String buildAdxUrl(String url) {
        return url;
    }

    public static String buildThirdPartyUrl(String url) {
        return url;
    }
}
