/*
 * Represents one cached ad row and converts it to and from the ad_cache_info table. createTableSql
 * and dropTableSql supply the schema that CacheDbHelper creates and rebuilds, and fromCursor turns
 * a query row back into an object, decrypting its stored material. sendLossReport sends a bid-loss
 * report to the row's loss URL. The column-name constants are shared by the reader, the schema
 * builder and toString, and the integer columns support_combine and support_az are held as
 * booleans.
 */
package com.calrizo.cache.model;

import android.database.Cursor;
import android.text.TextUtils;

import com.calrizo.biz.utils.TimeUtils;
import com.calrizo.biz.utils.UrlBuilder;
import com.calrizo.crypto.CipherUtils;
import com.calrizo.ad.plugin.HttpReporter;

public class AdCacheInfo {
    private String adId;
    /**
     * 广告位id
     */
    private String posId;

    /**
     * 广告素材
     */
    private String material;

    /**
     * 广告类型
     */
    private String adType;

    /**
     * 广告失效时间
     */
    private long expiresTime;

    /**
     * 广告创建时间
     */
    private long createTime;

    private String tag;

    /**
     * Own bid price; sendLossReport compares lossPrice against it to choose the reported reason.
     */
    private int bidPrice;

    /**
     * Sent as the second price in the loss report; a value above bidPrice makes the reason 1.
     */
    private int lossPrice;

    /**
     * Target of the loss report; when it is null or empty, sendLossReport sends nothing.
     */
    private String lossUrl;

    private String adExtraInfo;

    /**
     * Read from the table and shown by toString; nothing in this class interprets its values.
     */
    private int state;

    /**
     * True only when the stored integer was exactly 1, as set by setSupportCombine.
     */
    private boolean supportCombine;

    private boolean supportAz;

    /**
     * Reads the row the cursor is currently positioned on; moving the cursor is left to the
     * caller. Each column is looked up by name, and a column missing from the query (index -1)
     * leaves its field at the Java default of null, 0 or false, so partial projections are
     * accepted. A null cursor, or any exception such as a failed decrypt or a cursor not on a row,
     * yields null after the stack trace is printed.
     */
    public static AdCacheInfo fromCursor(Cursor cursor) {
        try {
            if (cursor != null) {
                final int adId = cursor.getColumnIndex(FIELD_AD_ID);
                final int posId = cursor.getColumnIndex(FIELD_POS_ID);
                final int material = cursor.getColumnIndex(FIELD_MATERIAL);
                final int adType = cursor.getColumnIndex(FIELD_AD_TYPE);
                final int expiresTime = cursor.getColumnIndex(FIELD_EXPIRES_TIME);
                final int createTime = cursor.getColumnIndex(FIELD_CREATE_TIME);
                final int tag = cursor.getColumnIndex(FIELD_TAG);
                final int bidPrice = cursor.getColumnIndex(FIELD_BID_PRICE);
                final int lossPrice = cursor.getColumnIndex(FIELD_LOSS_PRICE);
                final int lossUrl = cursor.getColumnIndex(FIELD_LOSS_URL);
                final int adExtraInfo = cursor.getColumnIndex(FIELD_AD_EXTRA_INFO);
                final int state = cursor.getColumnIndex(FIELD_STATE);
                final int supportCombine = cursor.getColumnIndex(FIELD_SUPPORT_COMBINE);
                final int supportAz = cursor.getColumnIndex(FIELD_SUPPORT_AZ);


                AdCacheInfo adCacheInfo = new AdCacheInfo();
                if (adId != -1) {
                    adCacheInfo.setAdId(cursor.getString(adId));
                }
                if (posId != -1) {
                    adCacheInfo.setPosId(cursor.getString(posId));
                }
                if (material != -1) {
                    // Material is stored encrypted. A SQL NULL stays null, and decrypt is not
                    // called for it.
                    String str = cursor.getString(material);
                    if (str != null) {
                        adCacheInfo.setMaterial(CipherUtils.decrypt(str, ""));
                    }
                }
                if (adType != -1) {
                    adCacheInfo.setAdType(cursor.getString(adType));
                }
                if (expiresTime != -1) {
                    adCacheInfo.setExpiresTime(cursor.getLong(expiresTime));
                }
                if (createTime != -1) {
                    adCacheInfo.setCreateTime(cursor.getLong(createTime));
                }
                if (tag != -1) {
                    adCacheInfo.setTag(cursor.getString(tag));
                }
                if (bidPrice != -1) {
                    adCacheInfo.setBidPrice(cursor.getInt(bidPrice));
                }
                if (lossPrice != -1) {
                    adCacheInfo.setLossPrice(cursor.getInt(lossPrice));
                }
                if (lossUrl != -1) {
                    adCacheInfo.setLossUrl(cursor.getString(lossUrl));
                }
                if (adExtraInfo != -1) {
                    adCacheInfo.setAdExtraInfo(cursor.getString(adExtraInfo));
                }
                if (state != -1) {
                    adCacheInfo.setState(cursor.getInt(state));
                }
                // The setter turns the stored integer into a boolean: 1 gives true, and 0, 2 or
                // any other value gives false.
                if (supportCombine != -1) {
                    adCacheInfo.setSupportCombine(cursor.getInt(supportCombine));
                }
                if (supportAz != -1) {
                    adCacheInfo.setSupportAz(cursor.getInt(supportAz));
                }
                return adCacheInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 表名
     */
    public static final String TABLE_NAME = "ad_cache_info";
    /**
     * ID
     */
    public static final String FIELD_AD_ID = "";
    /**
     * 广告位id
     */
    public static final String FIELD_POS_ID = "pos_id";
    /**
     * 广告素材
     */
    public static final String FIELD_MATERIAL = "material";
    /**
     * 广告类型
     */
    public static final String FIELD_AD_TYPE = "ad_type";
    /**
     * 广告失效时间
     */
    public static final String FIELD_EXPIRES_TIME = "expires_time";
    /**
     * 广告创建时间
     */
    public static final String FIELD_CREATE_TIME = "create_time";

    public static final String FIELD_TAG = "tag";

    public static final String FIELD_BID_PRICE = "bid_price";

    public static final String FIELD_LOSS_PRICE = "loss_price";

    public static final String FIELD_LOSS_URL = "loss_url";
    /**
     * 广告额外信息
     */
    public static final String FIELD_AD_EXTRA_INFO = "ad_extra_info";

    public static final String FIELD_STATE = "state";

    public static final String FIELD_SUPPORT_COMBINE = "support_combine";

    public static final String FIELD_SUPPORT_AZ = "support_az";

    public static String createTableSql() {
        // Builds the CREATE TABLE statement with ad_id as a text primary key, followed by the
        // remaining columns taken from the constants. SQLite does not enforce the (32) lengths, so
        // longer strings are still stored.
        return new StringBuilder()
                .append("create table ")
                .append(TABLE_NAME)
                .append(" (")
                .append("ad_id")
                .append(" text(32) PRIMARY KEY,")
                .append(FIELD_POS_ID)
                .append(" text(32),")
                .append(FIELD_MATERIAL)
                .append(" text,")
                .append(FIELD_AD_TYPE)
                .append(" text(32),")
                .append(FIELD_EXPIRES_TIME)
                .append(" integer,")
                .append(FIELD_CREATE_TIME)
                .append(" integer,")
                .append(FIELD_TAG)
                .append(" text(32),")
                .append(FIELD_BID_PRICE)
                .append(" integer,")
                .append(FIELD_LOSS_PRICE)
                .append(" integer,")
                .append(FIELD_LOSS_URL)
                .append(" text(32),")
                .append(FIELD_AD_EXTRA_INFO)
                .append(" text(32),")
                .append(FIELD_STATE)
                .append(" integer,")
                .append(FIELD_SUPPORT_COMBINE)
                .append(" integer,")
                .append(FIELD_SUPPORT_AZ)
                .append(" integer")
                .append(")").toString();
    }

    public static String dropTableSql() {
        // Paired with createTableSql in CacheDbHelper.onUpgrade to rebuild the table from scratch.
        return "drop table " + TABLE_NAME;
    }


    public String getAdExtraInfo() {
        return adExtraInfo;
    }

    public void setBidPrice(int bidPrice) {
        this.bidPrice = bidPrice;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setAdExtraInfo(String adExtraInfo) {
        this.adExtraInfo = adExtraInfo;
    }

    public String getAdId() {
        return adId;
    }

    public void setLossPrice(int lossPrice) {
        this.lossPrice = lossPrice;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public int getBidPrice() {
        return this.bidPrice;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public void setSupportAz(int supportAz) {
        // Takes the integer as stored in the column, so only 1 maps to true.
        this.supportAz = supportAz == 1;
    }

    public void setLossUrl(String lossUrl) {
        this.lossUrl = lossUrl;
    }

    public String getMaterial() {
        return material;
    }

    public void setSupportCombine(int supportCombine) {
        this.supportCombine = supportCombine == 1;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public boolean isSupportAz() {
        return supportAz;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isSupportCombine() {
        return supportCombine;
    }

    public String getTag() {
        return tag;
    }

    /**
     * 发送竞价失败上报
     *
     */
    public void sendLossReport() {
        // Sends only when a loss URL is present and the ad is no more than 600 units past expiry,
        // in the units of TimeUtils.getCurrentTime. With expiresTime 1000, a call at 1600 reports
        // because 1000 + 600 >= 1600, while a call at 1601 does nothing.
        if (!TextUtils.isEmpty(this.lossUrl)) {
            long now = TimeUtils.getCurrentTime();
            if (expiresTime + 600L >= now) {
                // The stored loss price goes out as the second price. The reason is 1 when that
                // price beats the bid, for example lossPrice 120 against bidPrice 100. It is 0
                // when the price is equal or lower, for example 100 against 100.
                int secPrice = this.lossPrice;
                // 失败价格高于出价时为1
                int reason = secPrice > this.bidPrice ? 1 : 0;
                String report = UrlBuilder.buildUrl(lossUrl, secPrice, reason, null);
                HttpReporter.getInstance().report(report, false);
            }
        }
    }

    public String toString() {
        // The id is printed first with no label, and every other field follows its column name.
        // Material appears in the decrypted form that fromCursor stored.
        return adId + ", " + FIELD_POS_ID + ": " + posId + ", " + FIELD_MATERIAL + ": " + material + ", " + FIELD_AD_TYPE + ": " + adType +
                ", " + FIELD_EXPIRES_TIME + ": " + expiresTime + ", " + FIELD_CREATE_TIME + ": " + createTime + ", " + FIELD_TAG + ": " + tag +
                ", " + FIELD_BID_PRICE + ": " + bidPrice + ", " + FIELD_LOSS_PRICE + ": " + lossPrice + ", " + FIELD_LOSS_URL + ": " + lossUrl +
                ", " + FIELD_AD_EXTRA_INFO + ": " + adExtraInfo + ", " + FIELD_STATE + ": " + state + ", " + FIELD_SUPPORT_COMBINE + ": " + supportCombine +
                ", " + FIELD_SUPPORT_AZ + ": " + supportAz;
    }
}
