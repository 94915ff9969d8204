/*
 * Handles the reply to a batch report upload. When the JSON body has code 200, the subCode in its
 * data object becomes the reporter's report mode. Any other code, or any exception while parsing,
 * leaves the mode unchanged.
 */
package cn.zalretro.adsuyi.report;

import cn.zalretro.adsuyi.core.http.callback.ResponseCallback;
import cn.zalretro.adsuyi.cache.EventReporter;

import org.json.JSONObject;

/**
 * 批量上报响应的回调，成功时按返回的 subCode 更新上报模式
 */
class ReportResponseCallback extends ResponseCallback {

    public ReportResponseCallback() {
    }

    @Override
    public void onResponse(String response, String errorMessage) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optInt returns 0 for a missing code, so a reply without one is treated as not 200.
            int respCode = jsonObject.optInt("code");
            if (respCode == 200) {
                JSONObject dataJson = jsonObject.optJSONObject("data");
                // A data object without subCode yields 0, and 0 is then applied as the report
                // mode.
                int reportMode = dataJson.optInt("subCode");
                EventReporter.getInstance().setReportMode(reportMode);
            }
        } catch (Exception ignored) {
        }
    }

}
