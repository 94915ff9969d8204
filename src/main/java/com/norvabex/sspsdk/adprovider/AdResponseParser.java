package com.norvabex.sspsdk.adprovider;

import com.norvabex.sspsdk.tracking.AdInfo;
import com.norvabex.sspsdk.tracking.AdRequest;
import com.norvabex.sspsdk.tracking.AdResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reads an ad response body:
 * {"rc": result code (0: no ad), "rid": response id, "status", "ems": error message,
 *  "errorInfo": why no slot answered, "adnResult": {network: result}, "rewardUrls": [...],
 *  "failedUrls": [...], "extra": {...}, "ads": [ad json, ...]}.
 * An ad without an id is dropped. A body that is not such json throws.
 */
class AdResponseParser {
    static AdResponse parse(String body, AdRequest request) throws JSONException {
        JSONObject root = new JSONObject(body);
        request.setErrorInfo(root.optString("errorInfo"));
        JSONObject adnResult = root.optJSONObject("adnResult");
        if (adnResult != null) {
            Iterator<String> keys = adnResult.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                request.getAdnResult().put(key, adnResult.opt(key));
            }
        }
        JSONArray rewardUrls = root.optJSONArray("rewardUrls");
        for (int i = 0; rewardUrls != null && i < rewardUrls.length(); i++) {
            request.addRewardUrl(rewardUrls.optString(i));
        }
        JSONArray failedUrls = root.optJSONArray("failedUrls");
        for (int i = 0; failedUrls != null && i < failedUrls.length(); i++) {
            request.addFailedUrl(failedUrls.optString(i));
        }

        List<AdInfo> ads = null;
        JSONArray array = root.optJSONArray("ads");
        if (array != null) {
            ads = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                JSONObject adJson = array.optJSONObject(i);
                if (adJson != null && adJson.optInt("id") != 0) {
                    ads.add(new AdInfo(adJson, request));
                }
            }
        }
        AdResponse response = new AdResponse(root.getInt("rc"), root.optString("rid"), root.optInt("status"),
                root.optString("ems"), ads, root.optJSONObject("extra"));
        if (ads != null) {
            AdInfo.AdGroup group = new AdInfo.AdGroup(ads);
            for (AdInfo ad : ads) {
                ad.setResponse(response, group);
            }
        }
        return response;
    }
}
