/*
 * Records, for one ad position, an ad-free duration and the time of the close, and supplies the
 * SQL for the deep_close table, keyed by pos_id so each position keeps one row.
 */
package cn.zalretro.adsuyi.database.model;

import cn.zalretro.adsuyi.core.util.CommonUtil;

public class DeepCloseRecord {
    public String posId;
    public int adFreeDuration;
    public long closeTime;

    /**
     * Takes closeTime from CommonUtil.currentTime at construction; the three-argument form
     * restores a value read back from storage.
     */
    public DeepCloseRecord(String posId, int adFreeDuration) {
        this.posId = posId;
        this.adFreeDuration = adFreeDuration;
        this.closeTime = CommonUtil.currentTime();
    }

    public DeepCloseRecord(String posId, int adFreeDuration, long closeTime) {
        this.posId = posId;
        this.adFreeDuration = adFreeDuration;
        this.closeTime = closeTime;
    }

    public static String createTableSql() {
        return "create table deep_close (pos_id text(32),ad_free_duration integer,close_time integer,primary key(pos_id))";
    }

    public static String dropTableSql() {
        return "drop table deep_close";
    }

    public String getPosId() {
        return posId;
    }

    public int getAdFreeDuration() {
        return adFreeDuration;
    }

    public long getCloseTime() {
        return closeTime;
    }

    @Override
    public String toString() {
        // With posId p1, duration 30 and closeTime 1000 this yields "posId: p1, adFreeDuration:
        // 30, closeTime: 1000".
        return "posId: " + posId + ", adFreeDuration: " + adFreeDuration + ", closeTime: " + closeTime;
    }

}
