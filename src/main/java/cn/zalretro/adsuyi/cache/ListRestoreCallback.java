/*
 * Handles the result of a failure-report upload. Success does nothing. An error appends the sent
 * records back onto the recorder's list so the next flush sends them again.
 */
package cn.zalretro.adsuyi.cache;

import cn.zalretro.adsuyi.core.listener.ReportListener;

import java.util.List;

/**
 * 上报失败的列表回滚
 *
 */
class ListRestoreCallback implements ReportListener {

    public final InitFailureRecorder recorder;
    public final List records;

    @Override
    public void onSuccess() {

    }

    public ListRestoreCallback(InitFailureRecorder recorder, List records) {
        this.recorder = recorder;
        this.records = records;
    }

    @Override
    public void onError() {
        if (InitFailureRecorder.getRecords(recorder) != null && records != null) {
            InitFailureRecorder.getRecords(recorder).addAll(records);
        }
    }
}
