/*
 * Callback for a single report post that retries on network errors. Success, or any error once
 * retries are used up, goes to the optional listener. A NETWORK_ERROR while retryCount is above
 * zero instead resends the same items with one fewer retry and carries the listener along.
 */
package cn.zalretro.adsuyi.report;

import cn.zalretro.adsuyi.core.http.HttpClient;
import cn.zalretro.adsuyi.core.http.callback.RequestCallback;
import cn.zalretro.adsuyi.core.listener.ReportListener;

/**
 * 单次上报（支持重试）的回调
 */
class RetryReportCallback extends RequestCallback {

    public final int retryCount;
    public final String items;
    public final ReportListener listener;

    public RetryReportCallback(int retryCount, String items, ReportListener listener) {
        this.retryCount = retryCount;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // 错误码为 -1003 且还有剩余次数时重新上报
        if (errorCode == HttpClient.NETWORK_ERROR && retryCount > 0) {
            // Each retry creates a new callback with the lower count, so this instance's
            // retryCount never changes.
            ReportSender.sendItemsWithRetry(items, retryCount - 1, listener);
        } else {
            // Any error code other than NETWORK_ERROR ends the report at once, without a retry.
            if (listener != null) {
                listener.onError();
            }
        }
    }
}
