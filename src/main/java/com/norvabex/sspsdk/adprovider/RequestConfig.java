package com.norvabex.sspsdk.adprovider;

import com.norvabex.sspsdk.core.AdConfig;

/**
 * Where ad requests go and how they went. The ad server's address is not in this code: it is
 * read from the system property "norvabex.ssp.host" (empty when unset, so a request fails with
 * the SDK's HTTP error).
 */
class RequestConfig {
    static final String HOST_PROPERTY = "norvabex.ssp.host";
    private static int failedInARow;

    static String getRequestHost() {
        return System.getProperty(HOST_PROPERTY, "");
    }

    static String getCookie() {
        return null;
    }

    static String getImsi() {
        return null;
    }

    static int[] getDefaultRetryIntervals() {
        return AdConfig.getDefaultRetryIntervals();
    }

    static synchronized void onRequestSucceeded() {
        failedInARow = 0;
    }

    static synchronized void onRequestFailed() {
        failedInARow++;
    }
}
