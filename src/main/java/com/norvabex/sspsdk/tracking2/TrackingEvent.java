package com.norvabex.sspsdk.tracking2;

/**
 * Tracking events of an ad: the name its urls are listed under in the ad's tracking json, and
 * its code.
 */
public enum TrackingEvent {
    TRACKING_IMPRESSION("impression", 1),
    TRACKING_START("start", 2),
    TRACKING_CLICK("click", 3),
    TRACKING_COMPLETE("complete", 4),
    TRACKING_CLOSE("close", 5),
    TRACKING_SKIP("skip", 6),
    TRACKING_TRUEVIEW("trueView", 7),
    TRACKING_INCENTIVETASK("incentiveTask", 8);

    private final String name;
    private final int value;

    TrackingEvent(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
