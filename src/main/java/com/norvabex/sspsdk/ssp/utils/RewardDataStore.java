package com.norvabex.sspsdk.ssp.utils;

/**
 * Hands the ad list of a reward ad to the activity that shows it (one at a time).
 */
public class RewardDataStore {
    private static Object data;

    public static synchronized void save(Object value) {
        data = value;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T get() {
        return (T) data;
    }
}
