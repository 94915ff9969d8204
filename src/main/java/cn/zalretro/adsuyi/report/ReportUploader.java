/*
 * Posts a prebuilt JSON array of report entries to the batch report URL as the items parameter.
 * Null or empty arrays are skipped, and ReportResponseCallback handles the reply.
 */
package cn.zalretro.adsuyi.report;

import cn.zalretro.adsuyi.core.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class ReportUploader {
    /**
     * 上传已经封装好的json数组
     */
    public static void uploadArray(JSONArray array) {
        if (array == null || array.length() == 0) {
            return;
        }
        Map<String, Object> params = new HashMap<>(1);
        params.put("items", array.toString());
        // Unlike the single report path, the batch upload has no retry.
        HttpClient.getInstance().post(ReportConstants.batchReportUrl, params, null,
                new ReportResponseCallback());
    }
}
