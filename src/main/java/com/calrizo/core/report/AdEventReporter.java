package com.calrizo.core.report;

import com.calrizo.CalrizoSDK;
import com.calrizo.ad.error.CalrizoError;
import com.calrizo.ad.plugin.HttpReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the SDK's own load events (request, success, close, renderFailed...) to the server's
 * event address.
 */
public class AdEventReporter {

    public static void report(String adType, String posId, String event, int count, String requestId) {
        send(adType, posId, event, count, requestId, null);
    }

    /**
     * The second argument order: position id and request id first, extra fields last.
     */
    public static void report(String posId, String requestId, String event, int count, Map<String, String> extra) {
        send(extra != null ? extra.get("adType") : null, posId, event, count, requestId, extra);
    }

    public static void reportWithError(String adType, String posId, String event, int count, String requestId, CalrizoError error) {
        Map<String, String> extra = new HashMap<>();
        if (error != null) {
            extra.put("code", String.valueOf(error.getCode()));
            extra.put("msg", error.getError());
        }
        send(adType, posId, event, count, requestId, extra);
    }

    private static void send(String adType, String posId, String event, int count, String requestId, Map<String, String> extra) {
        Map<String, String> params = new HashMap<>();
        if (extra != null) {
            params.putAll(extra);
        }
        params.put("adType", String.valueOf(adType));
        params.put("posId", String.valueOf(posId));
        params.put("event", event);
        params.put("count", String.valueOf(count));
        params.put("requestId", String.valueOf(requestId));
        HttpReporter.getInstance().getClient().request(CalrizoSDK.getInstance().getServerUrl() + "/event", params, null);
    }
}
