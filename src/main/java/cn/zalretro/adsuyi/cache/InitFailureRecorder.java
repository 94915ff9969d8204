/*
 * Keeps SDK init failures in an in-memory list and reports them in batches. recordFailure appends
 * a record. flushFailures copies and clears the list, then sends the copy as JSON. If sending
 * fails, ListRestoreCallback puts the copy back, so those failures wait for the next flush.
 */
package cn.zalretro.adsuyi.cache;

import cn.zalretro.adsuyi.strategy.ReportRecord;
import cn.zalretro.adsuyi.report.ReportSender;

import java.util.ArrayList;
import java.util.List;

/**
 * Domain: 初始化 SDK 报错的内存队列
 *
 */
public class InitFailureRecorder {

    /**
     * 初始化失败的result，内存队列缓存上报数据
     */
    public List<ReportRecord> failures = new ArrayList<>();
    /**
     * Volatile so the double-checked getInstance publishes a fully built instance.
     */
    public static volatile InitFailureRecorder instance;

    /**
     * 单例功能
     */
    public static InitFailureRecorder getInstance() {
        if (instance == null) {
            synchronized (InitFailureRecorder.class) {
                if (instance == null) {
                    instance = new InitFailureRecorder();
                }
            }
        }
        return instance;
    }

    public static List getRecords(InitFailureRecorder recorder) {
        // Static accessor through which ListRestoreCallback reaches the live list.
        return recorder.failures;
    }

    public void flushFailures() {
        // An empty or null list sends nothing.
        if (failures != null && failures.size() != 0) {
            List<ReportRecord> snapshot = new ArrayList<>();
            snapshot.addAll(failures);
            failures.clear();
            // 上报
            ReportSender.sendItemsWithRetry(
                    snapshot.size() > 0 ? ReportSender.buildReportJson(snapshot) : "",
                    1,
                    new ListRestoreCallback(this, snapshot)
            );
        }
    }

    public void recordFailure(int errCode, String errMsg) {
        // 加载到缓存
        ReportRecord record = new ReportRecord(0, errCode, errMsg, "init_fail", "suyi");
        failures.add(record);
    }
}
