/*
 * Collects events as JSON objects grouped by a caller-chosen key, and hands a whole group to
 * ReportUploader on request. addEvents turns each event map into an object that carries shared app
 * and device fields plus the event's own entries, and appends it to the key's array. clearPending
 * uploads that array and removes it. isEnabled decides per ad position whether reporting applies,
 * based on reportMode and a whitelist set from outside.
 */
package cn.zalretro.adsuyi.cache;

import android.content.Context;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.report.ReportUploader;
import cn.zalretro.adsuyi.util.ADSuyiPackageUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventReporter {
    public static EventReporter instance;
    public static EventReporter getInstance() {
        if (instance == null) {
            synchronized (EventReporter.class) {
                if (instance == null) {
                    instance = new EventReporter();
                }
            }
        }
        return instance;
    }
    //Map<String, JSONArray> = key, events
    public Map<String, JSONArray> pendingReports;
    /**
     * The value 100000 disables reporting. Any other value, including the starting 100001, leaves
     * the decision to the whitelist.
     */
    public int reportMode;
    /**
     * Ad position ids allowed to report. Null or empty means no position is allowed.
     */
    public List<String> whitelist;

    public EventReporter() {
        pendingReports = new HashMap<>();
        reportMode = 100001;
    }

    /**
     * An unknown key does nothing. The upload comes before the removal, so events added under the
     * key afterwards start a fresh array.
     */
    public void clearPending(String key) {
        if (pendingReports == null || !pendingReports.containsKey(key)) {
            return;
        }
        //上报, 使用key, 清除上报列表
        JSONArray reportArray = pendingReports.get(key);
        ReportUploader.uploadArray(reportArray);
        pendingReports.remove(key);
    }

    /**
     * Any exception is printed and the result is null, which addEvents skips. Examples are a
     * non-numeric appId making Integer.valueOf throw, or a null parameterMap.
     */
    public final JSONObject buildEventJson(int platformId, String platform,
                                      String adPosId, int adSourceId,
                                      String traceId, Map<String, Object> parameterMap) {
        try {

            String appId = ADSuyiSdk.getInstance().getAppId();
            int os = 1;
            Context context = ADSuyiSdk.getInstance().getContext();
            String packageName = ADSuyiPackageUtil.getPackageName(context);
            String appVersion = ADSuyiPackageUtil.getAppVersion(context);
            String machineId = MachineId.getInstance().getMachineId();
            String osVersion = DeviceInfo.getInstance().getOsVersion();
            String vendor = DeviceInfo.getInstance().getBrand();
            String modelNo = DeviceInfo.getInstance().getModel();
            String deviceType = DeviceInfo.getInstance().getDeviceType(context);
            String oaid = DeviceInfo.getInstance().getAdSuyiId();

            JSONObject baseObject = new JSONObject();
            baseObject.put("appId", Integer.valueOf(appId));
            baseObject.put("os", os);
            baseObject.put("packageName", packageName);
            baseObject.put("appVersion", appVersion);
            baseObject.put("machine", machineId);
            baseObject.put("osVersion", osVersion);
            baseObject.put("vendor", vendor);
            baseObject.put("modelNo", modelNo);
            baseObject.put("deviceType", deviceType);
            baseObject.put("oaid", oaid);
            baseObject.put("adPosId", adPosId);
            baseObject.put("adSourceId", adSourceId);
            baseObject.put("platformId", platformId);
            baseObject.put("platform", platform);
            baseObject.put("timestamp", System.currentTimeMillis());
            baseObject.put("traceId", traceId);

            // Event entries are written after the base fields, so an entry with the same name,
            // such as traceId, overwrites the base value. Null values are skipped entirely.
            for (Map.Entry<String, Object> entry : parameterMap.entrySet()) {
                Object value = entry.getValue();
                if (value != null) {
                    // Lists are copied element by element into a JSONArray so they serialize as
                    // arrays; for example, a list of 1 and 2 becomes [1,2].
                    if (value instanceof List) {
                        JSONArray list = new JSONArray();
                        for (int i = 0; i < ((List) value).size(); i++) {
                            list.put(((List) value).get(i));
                        }
                        baseObject.put(entry.getKey(), list);
                    } else {
                        baseObject.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            return baseObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void addEvents(String key, int platformId, String platform,
                          String adPosId, int adSourceId,
                          String traceId, List<Map<String, Object>> eventMapList) {

        // A null or empty list adds nothing and creates no entry for the key.
        if (eventMapList == null || eventMapList.size() == 0) {
            return;
        }

        for (int i = 0; i < eventMapList.size(); i++) {

            JSONObject eventJson = buildEventJson(platformId, platform, adPosId, adSourceId, traceId, eventMapList.get(i));

            if (eventJson == null) {
                continue;
            }

            // The array is created inside the loop, so a key whose events all fail to build gets
            // no entry.
            if (!pendingReports.containsKey(key)) {
                pendingReports.put(key, new JSONArray());
            }

            JSONArray eventArray = pendingReports.get(key);
            eventArray.put(eventJson);
        }
    }

    /**
     * Needs both a mode other than 100000 and membership in a non-empty whitelist. For example,
     * mode 100001 with whitelist ["a"] enables "a" but not "b", and a null whitelist disables
     * every position.
     */
    public boolean isEnabled(String adPosId) {
        // 100000: 上报已关闭
        if (reportMode == 100000) {
            return false;
        }
        if (whitelist == null || whitelist.size() == 0) {
            return false;
        }
        if (whitelist.contains(adPosId)) {
            return true;
        }
        return false;
    }

    public void setReportMode(int reportMode) {
        this.reportMode = reportMode;
    }

    public void setWhitelist(List<String> whitelist) {
        this.whitelist = whitelist;
    }
}
