/*
 * Builds and sends report payloads. buildReportJson turns report records into a JSON array string
 * and stamps each entry with the same app, package and device fields, which are read once per
 * call. sendItemsWithRetry posts such a string to the single report URL as the items parameter.
 * Its RetryReportCallback resends on network errors until the retry count runs out.
 */
package cn.zalretro.adsuyi.report;

import android.content.Context;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.core.http.HttpClient;
import cn.zalretro.adsuyi.core.listener.ReportListener;
import cn.zalretro.adsuyi.strategy.ReportRecord;
import cn.zalretro.adsuyi.cache.DeviceInfo;
import cn.zalretro.adsuyi.cache.MachineId;
import cn.zalretro.adsuyi.util.ADSuyiPackageUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportSender {

    /**
     * 发送单条item
     * @param items 实际的数据
     * @param retryCount 重试次数
     * @param listener 回调
     */
    public static void sendItemsWithRetry(String items, int retryCount, final ReportListener listener) {
        Map<String, Object> params = new HashMap<>(1);
        params.put("items", items);
        // The retry callback keeps the items and the remaining count, so each retry resends the
        // same string with the count lowered by one; a count of 2 allows up to three posts in
        // total.
        HttpClient.getInstance().post(ReportConstants.singleReportUrl, params, null,
                new RetryReportCallback(retryCount, items, listener));
    }

    /**
     * 将上报记录转换成 JSON 数组字符串，出错时返回空字符串
     */
    public static String buildReportJson(List<ReportRecord> records) {
        String rawStr = "";
        try {
            JSONArray jsonArray = new JSONArray();
            // App and device values are read once here, before the loop, and shared by every
            // record in the batch.
            String appId = ADSuyiSdk.getInstance().getAppId();
            Context context = ADSuyiSdk.getInstance().getContext();
            String packageName = ADSuyiPackageUtil.getPackageName(context);
            String appVersion = ADSuyiPackageUtil.getAppVersion(context);
            String machine = MachineId.getInstance().getMachineId();
            String osVersion = DeviceInfo.getInstance().getOsVersion();
            String vendor = DeviceInfo.getInstance().getBrand();
            String modelNo = DeviceInfo.getInstance().getModel();
            String deviceType = DeviceInfo.getInstance().getDeviceType(context);
            String oaid = DeviceInfo.getInstance().getAdSuyiId();
            // Null records are skipped. A null list throws inside the try block, and rawStr keeps
            // its initial value.
            for (ReportRecord record : records) {
                if (record != null) {
                    JSONObject jsonObject = new JSONObject();
                    // Integer.valueOf throws when appId is null or not a decimal integer, and the
                    // catch then drops the whole batch, not just this record.
                    jsonObject.put("appId", Integer.valueOf(appId));
                    jsonObject.put("", 1);
                    jsonObject.put("packageName", packageName);
                    jsonObject.put("appVersion", appVersion);
                    jsonObject.put("machine", machine);
                    jsonObject.put("osVersion", osVersion);
                    jsonObject.put("vendor", vendor);
                    jsonObject.put("modelNo", modelNo);
                    jsonObject.put("deviceType", deviceType);
                    jsonObject.put("oaid", oaid);
                    jsonObject.put("", record.getPosId());
                    jsonObject.put("adSourceId", record.getAdSourceId());
                    jsonObject.put("thirdPartyAdSourceId", record.getThirdPartyAdSourceId());
                    // errorCode is sent as a string, not a number.
                    jsonObject.put("errorCode", record.getErrorCode() + "");
                    jsonObject.put("errorMessage", record.getErrorMessage());
                    jsonObject.put("logType", record.getLogType());
                    jsonObject.put("platformType", record.getPlatformType());
                    jsonObject.put("platformId", record.getPlatformId());
                    jsonObject.put("timestamp", record.getTimestamp());
                    jsonArray.put(jsonObject);
                }
            }
            // The array is turned into a string only after every record has been added, so an
            // exception in any record leaves rawStr at its initial value.
            rawStr = jsonArray.toString();
        } catch (Exception ignored) {
        }
        return rawStr;
    }

}
