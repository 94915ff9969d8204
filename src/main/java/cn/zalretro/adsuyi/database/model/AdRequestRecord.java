/*
 * Holds a request count for one ad position together with a date key, and supplies the SQL for the
 * ad_request table, whose pos_id primary key allows only one row per position.
 */
package cn.zalretro.adsuyi.database.model;

import cn.zalretro.adsuyi.cache.ServerClock;
import cn.zalretro.adsuyi.core.util.CommonUtil;

public class AdRequestRecord {
    public final String posId;
    public int count;
    public String dateKey;

    /**
     * Stamps the date key from the server clock's current time, formatted by
     * CommonUtil.formatDate; the three-argument constructor instead restores a key that was stored
     * earlier.
     */
    public AdRequestRecord(String posId, int count) {
        this.posId = posId;
        this.count = count;
        dateKey = CommonUtil.formatDate(ServerClock.getInstance().getCurrentTime());
    }

    public AdRequestRecord(String posId, int count, String dateKey) {
        this.posId = posId;
        this.count = count;
        this.dateKey = dateKey;
    }

    public static String createTableSql() {
        return "create table ad_request (pos_id text(32),count integer,date integer,primary key(pos_id))";
    }

    public static String dropTableSql() {
        return "drop table ad_request";
    }

    public String getPosId() {
        return posId;
    }

    public String getDateKey() {
        return dateKey;
    }

    public void setDateKey(String dateKey) {
        this.dateKey = dateKey;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
