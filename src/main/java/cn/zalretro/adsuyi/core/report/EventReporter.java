package cn.zalretro.adsuyi.core.report;

import cn.zalretro.adsuyi.report.AdEventReporter;

/**
 * Reports events of a whole load (not of one source).
 */
public class EventReporter {
    public static void reportEvent(String event, String posId, int count, String requestId, String adType, Object extra) {
        AdEventReporter.send(event, posId, count, requestId, null, adType, extra);
    }
}
