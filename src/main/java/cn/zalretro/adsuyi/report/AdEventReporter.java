package cn.zalretro.adsuyi.report;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.core.http.HttpClient;
import cn.zalretro.adsuyi.core.http.callback.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports what happened to each source of a load (request, success, failed, expose, click, close,
 * reward) to the report service, one event a request.
 */
public class AdEventReporter {

    public static void report(String event, String posId, int count, String requestId, ADSuyiPlatformPosId platformPosId, String adType) {
        send(event, posId, count, requestId, platformPosId, adType, null);
    }

    /**
     * From the parallel round: the load mode is the count and the round's source id comes first.
     */
    public static void report(String event, String posId, int loadMode, String sourceId, ADSuyiPlatformPosId platformPosId, String requestId, int requestCount) {
        send(event, posId, requestCount, requestId, platformPosId, "loadMode=" + loadMode, sourceId);
    }

    public static void reportResult(String event, String posId, int count, String requestId, ADSuyiPlatformPosId platformPosId, String adType, Object extra) {
        send(event, posId, count, requestId, platformPosId, adType, extra);
    }

    public static void send(String event, String posId, int count, String requestId, ADSuyiPlatformPosId platformPosId, String adType, Object extra) {
        if (!ADSuyiSdk.getInstance().isInited()) {
            return;
        }
        try {
            JSONObject item = new JSONObject();
            item.put("appId", ADSuyiSdk.getInstance().getAppId());
            item.put("event", event);
            item.put("adPosId", posId);
            item.put("count", count);
            item.put("requestId", requestId);
            item.put("adType", adType);
            if (platformPosId != null) {
                item.put("platform", platformPosId.getPlatform());
                item.put("adSourceId", platformPosId.getPlatformPosId());
                item.put("ecpm", platformPosId.getECPM());
                item.put("traceId", platformPosId.getTraceId());
            }
            if (extra != null) {
                item.put("extra", String.valueOf(extra));
            }
            item.put("timestamp", System.currentTimeMillis());
            Map<String, Object> params = new HashMap<>(1);
            params.put("items", new JSONArray().put(item).toString());
            HttpClient.getInstance().post(ReportConstants.eventReportUrl, params, null, (ResponseCallback) null);
        } catch (Exception ignored) {
        }
    }
}
