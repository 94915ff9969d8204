/*
 * Turns cached ad rows back into AdActionTracker objects. loadMaterials builds an IN query for the
 * requested ids, runs it through AdCacheManager.queryAds, and parses each row's material as JSON
 * with AdJsonUtils. Each result is flagged as cached and given the row's expiry. The callback gets
 * onDetailLoaded with the trackers, or onDetailEmpty when there are no ids, no rows or no parsable
 * rows.
 */
package com.calrizo.ad.plugin;

import android.text.TextUtils;

import com.calrizo.biz.utils.AdJsonUtils;
import com.calrizo.ad.config.AdActionTracker;
import com.calrizo.core.db.callback.AdDetailCallback;
import com.calrizo.core.db.callback.AdListCallback;
import com.calrizo.cache.model.AdCacheInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class AdMaterialLoader {
    private static AdMaterialLoader instance;

    private AdMaterialLoader() {
    }

    public static AdMaterialLoader getInstance() {
        if (instance == null) {
            synchronized (AdMaterialLoader.class) {
                if (instance == null) {
                    instance = new AdMaterialLoader();
                }
            }
        }
        return instance;
    }

    public void loadMaterials(List<String> adIds, final AdDetailCallback callback) {
        // A null or empty list reports empty without touching the database. The callback is called
        // here without a check, so it must not be null on this path.
        if (adIds == null || adIds.size() == 0) {
            callback.onDetailEmpty();
            return;
        }
        String joinedIds = TextUtils.join(",", Collections.nCopies(adIds.size(), "?"));
        String idCondition = "ad_id IN (" + joinedIds + ")";
        String[] idArgs = adIds.toArray(new String[0]);
        AdCacheManager cacheManager = AdCacheManager.getInstance();
        String[] projection = {"material", "expires_time"};

        AdListCallback adListCallback = new AdListCallback() {
            @Override
            public void onEmpty() {
                if (callback != null) {
                    callback.onDetailEmpty();
                }
            }

            @Override
            public void onResult(List<AdCacheInfo> adList) {
                List<AdActionTracker> actionTrackers = new ArrayList<>();
                for (int i = 0; i < adList.size(); i++) {
                    AdCacheInfo adCacheInfo = adList.get(i);
                    // A row whose material fails to parse is skipped rather than failing the
                    // batch; of three rows with one bad, two trackers are delivered.
                    try {
                        AdActionTracker actionTracker = AdJsonUtils.parseAdDetail(new JSONObject(adCacheInfo.getMaterial()));
                        actionTracker.setCached(true);
                        actionTracker.setExpiresTime(adCacheInfo.getExpiresTime());
                        actionTrackers.add(actionTracker);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (callback != null) {
                    if (actionTrackers.size() > 0) {
                        callback.onDetailLoaded(actionTrackers);
                    } else {
                        callback.onDetailEmpty();
                    }
                }
            }
        };
        // No sort order is given, so the trackers follow the database's row order rather than the
        // order of adIds.
        cacheManager.queryAds(projection, idCondition, idArgs, null, adListCallback);
    }
}
