/*
 * Stores bid ads for each placement in the ad_cache_info table and returns them as JSON for later
 * auctions. insertAd writes a row with encrypted material, an expiry in seconds and state 0. The
 * load queries select only unexpired rows in state 1, and after loading they set the returned rows
 * back to state 0, so an ad is handed out once until markAdsLoss or resetStates sets state 1
 * again. For mediation placements, expiry and overflow cleanup first run queryAndRelease to send
 * loss reports and then delete rows. updateVersion wipes the table when the version changes, and
 * the stored version is copied into every loaded ad's JSON.
 */
package com.calrizo.ad.plugin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.calrizo.CalrizoSDK;
import com.calrizo.biz.utils.AdListUtils;
import com.calrizo.biz.utils.SpUtils;
import com.calrizo.biz.utils.TimeUtils;
import com.calrizo.crypto.CipherUtils;
import com.calrizo.core.db.AdDatabase;
import com.calrizo.core.db.callback.AdDeleteCallback;
import com.calrizo.core.db.callback.AdListCallback;
import com.calrizo.core.db.callback.AdLoadCallback;
import com.calrizo.core.db.callback.AdReleaseCallback;
import com.calrizo.core.db.callback.CursorCallback;
import com.calrizo.cache.model.AdCacheInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdCacheManager {
    private static AdCacheManager instance;
    /**
     * Preference key that updateVersion writes through SpUtils and getStoredVersion reads back.
     */
    private String versionKey = "KEY_AD_CATCH_VERSION";
    /**
     * Cap on state-1 rows per placement: trimOverflowAds and deleteOverflowAds keep the 100
     * highest bids and drop the rest.
     */
    private static int maxCacheSize = 100;
    /**
     * The ad types for which isSplashOrInterstitial returns true.
     */
    private static final String[] splashInterstitialTypes = {"splash", "interstitial"};
    private static List<String> splashInterstitialTypeList = Arrays.asList(splashInterstitialTypes);
    /**
     * The ad types that isKnownAdType accepts.
     */
    private static String[] allAdTypes = {"splash", "interstitial", "flow", "banner", "rewardvod"};
    private static List<String> allAdTypeList = Arrays.asList(allAdTypes);
    /**
     * Set by the first resetStates call, so later calls on the same instance do nothing.
     */
    private boolean statesMarked;

    private AdCacheManager() {
    }

    /**
     * Builds the object handed to load callbacks for one ad. A failing put is swallowed, so the
     * object may lack later keys, but it is never null.
     */
    private JSONObject buildAdJson(AdCacheInfo adCacheInfo) {
        JSONObject adJson = new JSONObject();
        try {
            adJson.put("adId", adCacheInfo.getAdId());
            adJson.put("adExtraInfo", adCacheInfo.getAdExtraInfo());
            adJson.put("bidPrice", adCacheInfo.getBidPrice());
            adJson.put("version", getInstance().getStoredVersion());
        } catch (JSONException ignored) {
        }
        return adJson;
    }

    /**
     * Runs the query and calls sendLossReport for each row found, stopping at the first null
     * entry. onReleased fires after the loop and onNoneFound fires when no rows came back. Callers
     * use onReleased to delete the rows they just reported.
     */
    private void queryAndRelease(String[] projection, String whereClause, String[] args, String sortOrder, final AdReleaseCallback callback) {
        queryAds(projection, whereClause, args, sortOrder, new AdListCallback() {
            @Override
            public void onResult(List<AdCacheInfo> list) {
                for (int i = 0; i < list.size(); i++) {
                    AdCacheInfo adCacheInfo = list.get(i);
                    if (adCacheInfo == null) {
                        break;
                    }
                    adCacheInfo.sendLossReport();
                }
                if (callback != null) {
                    callback.onReleased();
                }
            }

            @Override
            public void onEmpty() {
                if (callback != null) {
                    callback.onNoneFound();
                }
            }
        });
    }

    /**
     * Both the selection and its arguments are null, so every row is removed.
     */
    private void clearAdCache() {
        AdDatabase.getInstance().delete("ad_cache_info", null, null);
    }

    public static AdCacheManager getInstance() {
        if (instance == null) {
            synchronized (AdCacheManager.class) {
                if (instance == null) {
                    instance = new AdCacheManager();
                }
            }
        }
        return instance;
    }

    public static boolean isSplashOrInterstitial(String adType) {
        return splashInterstitialTypeList.contains(adType);
    }

    /**
     * Returns "" when the SDK has no context yet, so ads loaded before setup carry an empty
     * version.
     */
    public String getStoredVersion() {
        Context context = CalrizoSDK.getInstance().getContext();
        if (context != null) {
            return SpUtils.getString(context, versionKey);
        } else {
            return "";
        }
    }

    /**
     * String.valueOf turns a null id into the text "null" instead of a null argument.
     */
    public void deleteAd(String adId) {
        AdDatabase.getInstance().delete("ad_cache_info", "ad_id=?", new String[]{String.valueOf(adId)});
    }

    /**
     * Loads the unexpired state-1 ads of a position, highest bid first. It passes them through
     * AdListUtils.filterAds, converts the survivors to JSON, marks them, records them and delivers
     * the array.
     */
    public void loadAdsForPosition(String posId, String logFlag, final AdLoadCallback callback) {
        long currentTime = TimeUtils.currentSeconds();
        AdCacheManager adCacheManager = this;
        String[] projection = {"ad_id", "ad_extra_info", "bid_price", "tag", "support_combine"};
        String selection = "pos_id=? and state=? and expires_time>? ";
        // Expiry is compared in whole seconds, the same unit insertAd stores.
        String[] selectionArgs = {posId, String.valueOf(1), String.valueOf(currentTime)};
        String sortOrder = "bid_price DESC";

        AdListCallback adListCallback = new AdListCallback() {
            @Override
            public void onResult(List<AdCacheInfo> adList) {
                List<AdCacheInfo> processedAds = AdListUtils.filterAds(adList);
                JSONArray adJsonArray = new JSONArray();
                List<String> adIds = new ArrayList<>();

                for (int i = 0; i < processedAds.size(); i++) {
                    AdCacheInfo adCacheInfo = processedAds.get(i);
                    JSONObject adJson = adCacheManager.buildAdJson(adCacheInfo);
                    // buildAdJson never returns null. An ad whose object came out empty is left
                    // out of the array, the state update and the record.
                    if (adJson != null && adJson.length() > 0) {
                        adIds.add(adCacheInfo.getAdId());
                        adJsonArray.put(adJson);
                    }
                }
                // Setting the delivered ids to state 0 stops the next load from returning the same
                // ads until something sets them back to 1.
                AdCacheManager.getInstance().updateAdsState(adIds, 0);
                AdLoadRecorder.getInstance().record(logFlag, adIds);
                if (callback != null) {
                    callback.onCacheLoaded(adJsonArray);
                }
            }

            @Override
            public void onEmpty() {
                if (callback != null) {
                    callback.onNoCache();
                }
            }
        };
        queryAds(projection, selection, selectionArgs, sortOrder, adListCallback);
    }

    public void insertAd(String posId, String adContent, String adType, long duration, String adId, Map<String, String> tags, int bidPrice, String adExtraInfo, String lossUrl, boolean supportCombine, boolean supportAz) {
        List<ContentValues> valuesList = new ArrayList<>();
        ContentValues values = new ContentValues();
        values.put("pos_id", posId);
        // Only the material column is encrypted; the other columns stay plain so queries can
        // filter and sort on them.
        String encryptedContent = CipherUtils.encrypt(adContent, "9345uu876nbs82s8");
        values.put("material", encryptedContent);
        values.put("ad_type", adType);
        // TimeSync gives milliseconds, so this divides by 1000. expires_time is creation time plus
        // duration in seconds: a row created at 1000 with duration 300 expires at 1300 and stops
        // matching load queries once TimeUtils.currentSeconds passes 1300.
        long currentTimeInSeconds = TimeSync.getInstance().getCurrentTime() / 1000;
        values.put("expires_time", currentTimeInSeconds + duration);
        values.put("create_time", currentTimeInSeconds);
        values.put("ad_id", adId);
        values.put("loss_url", lossUrl);
        // Tags are flattened into one JSON string column. A JSONException stops the copy at the
        // failing entry, and the row is still inserted with the tags copied so far.
        JSONObject tagObject = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : tags.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                tagObject.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        values.put("tag", tagObject.toString());
        values.put("bid_price", bidPrice);
        values.put("loss_price", 0);
        values.put("ad_extra_info", adExtraInfo);
        // New rows start in state 0, which the load queries do not select. They become loadable
        // only after markAdsLoss or resetStates sets state 1.
        values.put("state", 0);
        values.put("support_combine", supportCombine ? 1 : 0);
        values.put("support_az", supportAz ? 1 : 0);
        valuesList.add(values);
        AdDatabase.getInstance().insert("ad_cache_info", valuesList);
    }

    /**
     * For non-mediation positions, expired rows are deleted at once. For mediation positions,
     * expired state-1 rows that carry a loss URL get their loss reports first, and only then are
     * the position's expired rows deleted. When no such row exists, the expired rows stay and the
     * callback just finishes.
     */
    public void clearExpiredAds(final String posId, boolean isMediation, final AdDeleteCallback callback) {
        if (!isMediation) {
            getInstance().deleteExpiredAds(posId);
            if (callback != null) {
                callback.onFinished();
                return;
            }
            return;
        }
        long currentTime = TimeUtils.currentSeconds();
        AdReleaseCallback adReleaseCallback = new AdReleaseCallback() {
            @Override
            public void onReleased() {
                getInstance().deleteExpiredAds(posId);
                if (callback != null) {
                    callback.onFinished();
                }
            }

            @Override
            public void onNoneFound() {
                if (callback != null) {
                    callback.onFinished();
                }
            }
        };
        String[] projection = {"loss_price", "loss_url", "bid_price", "expires_time"};
        // Rows with a null or empty loss_url are excluded because they have no address to report
        // to.
        String selection = "pos_id=? AND state=? AND (loss_url IS NOT NULL AND loss_url <> '') AND expires_time<?";
        String[] selectionArgs = {posId, String.valueOf(1), String.valueOf(currentTime)};
        queryAndRelease(projection, selection, selectionArgs, null, adReleaseCallback);
    }

    /**
     * strategyLockNoChange takes priority over enableAZWinning. When both are false, onNoCache is
     * called at once without a null check, so callback must not be null.
     */
    public void loadAds(String posId, boolean strategyLockNoChange, boolean enableAZWinning, String logFlag, AdLoadCallback callback) {
        if (strategyLockNoChange) {
            loadAdsForPosition(posId, logFlag, callback);
        } else if (enableAZWinning) {
            loadAdsWithAzSupport(posId, logFlag, callback);
        } else {
            callback.onNoCache();
        }
    }

    /**
     * The first query asks for the single highest-bid row with 1 in the third placeholder, and
     * mergeAndLoadAd then repeats the clause with 0. The caller therefore gets at most two rows.
     * With the clause from loadAdsWithAzSupport, that is the best support_az=1 ad followed by the
     * best support_az=0 ad.
     */
    public void loadBestAd(final String logFlag, final String[] projection, final String whereClause, final long currentTime, final AdListCallback callback) {
        AdCacheManager adCacheManager = this;

        AdListCallback adListCallback = new AdListCallback() {

            @Override
            public void onEmpty() {
                adCacheManager.mergeAndLoadAd(logFlag, projection, whereClause, currentTime, null, callback);
            }

            @Override
            public void onResult(List<AdCacheInfo> list) {
                adCacheManager.mergeAndLoadAd(logFlag, projection, whereClause, currentTime, list, callback);
            }
        };

        // The LIMIT is carried inside the sort-order string, so only the top bid comes back.
        String sortOrder = "bid_price DESC LIMIT 1 ";
        String selectionArgs[] = {logFlag, String.valueOf(1), String.valueOf(1), String.valueOf(currentTime)};
        queryAds(projection, whereClause, selectionArgs, sortOrder, adListCallback);
    }

    /**
     * The rows in adList come first in the combined result, followed by what the second query
     * finds. For example, one ad from the first query and none from the second gives onResult with
     * that single ad. onEmpty is sent only when both are empty.
     */
    public void mergeAndLoadAd(String logFlag, String[] projection, String whereClause, long currentTime, final List<AdCacheInfo> adList, final AdListCallback callback) {
        AdListCallback adListCallback = new AdListCallback() {
            @Override
            public void onResult(List<AdCacheInfo> list) {
                List<AdCacheInfo> resultList = new ArrayList<>();
                if (adList != null && adList.size() > 0) {
                    resultList.addAll(adList);
                }
                if (list != null && list.size() > 0) {
                    resultList.addAll(list);
                }
                if (callback != null) {
                    if (resultList.size() > 0) {
                        callback.onResult(resultList);
                    } else {
                        callback.onEmpty();
                    }
                }
            }

            @Override
            public void onEmpty() {
                if (callback != null) {
                    if (adList != null && adList.size() > 0) {
                        callback.onResult(adList);
                    } else {
                        callback.onEmpty();
                    }
                }
            }
        };

        queryAds(projection, whereClause, new String[]{logFlag, String.valueOf(1), String.valueOf(0), String.valueOf(currentTime)}, "bid_price DESC LIMIT 1 ", adListCallback);
    }

    /**
     * Builds one placeholder per id, so three ids give "ad_id IN (?,?,?)" with the ids as
     * arguments. A null or empty list returns early, which also avoids an invalid "IN ()".
     */
    public void deleteAdsByIds(List<String> adIds) {
        if (adIds == null || adIds.isEmpty()) {
            return;
        }
        String joinedIds = TextUtils.join(",", Collections.nCopies(adIds.size(), "?"));
        String whereClause = "ad_id IN (" + joinedIds + ")";

        String[] whereArgs = adIds.toArray(new String[0]);
        AdDatabase.getInstance().delete("ad_cache_info", whereClause, whereArgs);
    }

    /**
     * Records the loss price and sets state 1, which makes the rows selectable again by the load
     * queries.
     */
    public void markAdsLoss(List<String> adIds, int lossPrice) {
        if (adIds == null || adIds.isEmpty()) {
            return;
        }

        String joinedIds = TextUtils.join(",", Collections.nCopies(adIds.size(), "?"));
        String whereClause = "ad_id IN (" + joinedIds + ")";
        String[] whereArgs = adIds.toArray(new String[0]);

        ContentValues updateValues = new ContentValues();
        updateValues.put("loss_price", lossPrice);
        updateValues.put("state", 1);

        AdDatabase.getInstance().update("ad_cache_info", whereClause, whereArgs, updateValues);
    }

    /**
     * Shared read path for every loader here and for AdMaterialLoader. Each row goes through
     * AdCacheInfo.fromCursor and null results are dropped. On completion the callback gets
     * onResult with the collected list, or onEmpty if nothing was kept.
     */
    public void queryAds(String[] projection, String whereClause, String[] args, String sortOrder, final AdListCallback callback) {
        final List<AdCacheInfo> adList = new ArrayList<>();
        AdDatabase.getInstance().query("ad_cache_info", projection, whereClause, args, sortOrder, new CursorCallback() {
            @Override
            public void onRow(Cursor cursor) {
                AdCacheInfo adCacheInfo = AdCacheInfo.fromCursor(cursor);
                if (adList != null && adCacheInfo != null) {
                    adList.add(adCacheInfo);
                }
            }

            @Override
            public void onError() {

            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    if (adList != null && adList.size() > 0) {
                        callback.onResult(adList);
                    } else {
                        callback.onEmpty();
                    }
                }
            }
        });
    }

    /**
     * Sets every row in the table to state 1, so all stored ads become loadable again. The flag
     * limits this to one run per instance.
     */
    public void resetStates() {
        if (!statesMarked) {
            statesMarked = true;
            ContentValues contentValues = new ContentValues();
            contentValues.put("state", 1);
            AdDatabase.getInstance().update("ad_cache_info", null, null, contentValues);
        }
    }

    /**
     * Deletes the position's rows whose expiry is earlier than the current second, whatever their
     * state.
     */
    public void deleteExpiredAds(String posId) {
        long currentTime = TimeUtils.currentSeconds();
        String whereClause = "pos_id =? and expires_time <? ";
        String[] whereArgs = {posId, String.valueOf(currentTime)};
        AdDatabase.getInstance().delete("ad_cache_info", whereClause, whereArgs);
    }

    /**
     * Works like loadAdsForPosition but skips filterAds. loadBestAd yields at most the best
     * support_az=1 ad and the best support_az=0 ad, and these are converted, set to state 0,
     * recorded and delivered.
     */
    public void loadAdsWithAzSupport(String posId, String logFlag, final AdLoadCallback callback) {
        long currentTime = TimeUtils.currentSeconds();
        AdCacheManager adCacheManager = this;
        String[] projection = {"ad_id", "ad_extra_info", "bid_price", "tag", "support_combine", "support_az"};
        String selection = "pos_id=? and state=? and support_az=? and expires_time>? ";

        AdListCallback adListCallback = new AdListCallback() {
            @Override
            public void onResult(List<AdCacheInfo> adList) {
                JSONArray adJsonArray = new JSONArray();
                List<String> adIds = new ArrayList<>();

                for (int i = 0; i < adList.size(); i++) {
                    AdCacheInfo adCacheInfo = adList.get(i);
                    JSONObject adJson = adCacheManager.buildAdJson(adCacheInfo);
                    if (adJson != null && adJson.length() > 0) {
                        adIds.add(adCacheInfo.getAdId());
                        adJsonArray.put(adJson);
                    }
                }
                AdCacheManager.getInstance().updateAdsState(adIds, 0);
                AdLoadRecorder.getInstance().record(logFlag, adIds);
                if (callback != null) {
                    callback.onCacheLoaded(adJsonArray);
                }
            }

            @Override
            public void onEmpty() {
                if (callback != null) {
                    callback.onNoCache();
                }
            }
        };
        loadBestAd(posId, projection, selection, currentTime, adListCallback);
    }

    /**
     * For mediation positions, the state-1 rows ranked below the top maxCacheSize bids get their
     * loss reports first, and deleteOverflowAds then removes them. Non-mediation positions delete
     * directly.
     */
    public void trimOverflowAds(final String posId, boolean isMediation, final AdDeleteCallback callback) {
        if (!isMediation) {
            getInstance().deleteOverflowAds(posId);
            if (callback != null) {
                callback.onFinished();
                return;
            }
            return;
        }
        // In SQLite, LIMIT -1 means no upper bound. With maxCacheSize 100 and 130 state-1 rows,
        // this selects the 30 lowest bids, ranks 101 to 130.
        String limitClause = "LIMIT -1 OFFSET " + maxCacheSize;
        String sortOrder = "bid_price DESC " + limitClause;
        AdReleaseCallback adReleaseCallback = new AdReleaseCallback() {
            @Override
            public void onReleased() {
                getInstance().deleteOverflowAds(posId);
                if (callback != null) {
                    callback.onFinished();
                }
            }

            @Override
            public void onNoneFound() {
                if (callback != null) {
                    callback.onFinished();
                }
            }
        };
        String[] projection = {"loss_price", "loss_url", "bid_price", "expires_time"};
        String whereClause = "pos_id = ? and state = ?";
        String[] whereArgs = {posId, String.valueOf(1)};
        queryAndRelease(projection, whereClause, whereArgs, sortOrder, adReleaseCallback);
    }

    /**
     * Uses the same placeholder scheme as deleteAdsByIds; a null or empty list does nothing.
     */
    public void updateAdsState(List<String> adIds, int state) {
        if (adIds == null || adIds.isEmpty()) {
            return;
        }
        String joinedIds = TextUtils.join(",", Collections.nCopies(adIds.size(), "?"));
        String idCondition = "ad_id IN (" + joinedIds + ")";
        String[] idArgs = adIds.toArray(new String[0]);

        ContentValues values = new ContentValues();
        values.put("state", state);
        AdDatabase.getInstance().update("ad_cache_info", idCondition, idArgs, values);
    }

    /**
     * The inner SELECT ranks the position's state-1 rows by bid and skips the first maxCacheSize
     * of them, and the outer DELETE removes those ids. Rows in other states never count toward the
     * cap.
     */
    public void deleteOverflowAds(String posId) {
        AdDatabase.getInstance().execSql("DELETE FROM ad_cache_info WHERE ad_id IN (   SELECT ad_id FROM (       SELECT ad_id       FROM ad_cache_info       WHERE pos_id = ?       AND state = ?       ORDER BY bid_price DESC       LIMIT -1 OFFSET ?   ))", new String[]{posId, String.valueOf(1), String.valueOf(maxCacheSize)});
    }

    public boolean isKnownAdType(String adType) {
        return allAdTypeList.contains(adType);
    }

    /**
     * When the given version differs from the stored one, the whole table is cleared before the
     * new version is saved, so cached ads never outlive a version change. Without a context,
     * neither the table nor the version is touched.
     */
    public void updateVersion(String version) {
        Context context = CalrizoSDK.getInstance().getContext();
        if (context == null) {
            return;
        }
        String storedVersion = SpUtils.getString(context, versionKey);
        if (!version.equals(storedVersion)) {
            clearAdCache();
            SpUtils.putString(context, versionKey, version);
        }
    }
}
