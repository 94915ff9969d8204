package com.calrizo.biz.utils;

import com.calrizo.ad.config.AdActionTracker;
import com.calrizo.core.model.AdConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AdJsonUtils {

    /**
     * One ad object of the server's answer into its tracker; absent fields keep their defaults.
     */
    public static AdActionTracker parseAdDetail(JSONObject json) {
        AdActionTracker ad = new AdActionTracker();
        ad.setAdId(json.optString("adId"));
        ad.setAdKey(json.optString("adKey", null));
        ad.setAdType(json.optString("adType"));
        ad.setAdStyle(json.optInt("adStyle"));
        ad.setAdSource(new AdActionTracker.AdSource(json.optString("source", "0001")));
        ad.setVideo(json.optBoolean("video"));
        ad.setVideoUrl(json.optString("videoUrl", null));
        ad.setImageUrl(json.optString("imageUrl", null));
        ad.setImageUrls(strings(json.optJSONArray("imageUrls")));
        ad.setTitle(json.optString("title", null));
        ad.setDesc(json.optString("desc", null));
        ad.setPrivacyUrl(json.optString("privacyUrl", null));
        ad.setInteractionType(json.optInt("interactionType"));
        ad.setInteractionStyle(json.optInt("interactionStyle"));
        ad.setLogoUrl(json.optString("logoUrl", null));
        ad.setAdMark(json.optString("adMark", null));
        ad.setActionText(json.optString("actionText", null));
        ad.setAppIconUrl(json.optString("appIconUrl", null));
        ad.setAppName(json.optString("appName", null));
        ad.setDeepLinkUrl(json.optString("deepLink", null));
        ad.setLandingPage(json.optString("landingPage", null));
        ad.setDownloadAd(json.optBoolean("download"));
        ad.setFeedbackUrl(json.optString("feedbackUrl", null));
        JSONObject wechat = json.optJSONObject("wechat");
        if (wechat != null) {
            ad.setWechatInfo(new AdActionTracker.WechatInfo(wechat.optString("id", null), wechat.optString("path", null)));
        }
        ad.setStyle(new AdActionTracker.Style(json.optString("styleType", "0001")));
        JSONObject config = json.optJSONObject("config");
        if (config != null) {
            ad.setConfig(new AdConfig(config.optString("appName", null), config.optString("developer", null),
                    config.optString("version", null), config.optString("privacyUrl", null), config.optBoolean("textHidden")));
        }
        ad.setInteractionConfig(json.optDouble("interactionRatio", 0));
        ad.setLongPressArea(json.optString("longPressArea", null));
        ad.setClickArea(json.optString("clickArea", null));
        ad.setTags(strings(json.optJSONArray("tags")));
        ad.setBidPrice(json.optInt("bidPrice"));
        ad.setExpiresTime(json.optLong("expiresTime"));
        ad.setTrackOnViewDraw(json.optBoolean("trackOnViewDraw"));
        ad.setTrackTime(json.optInt("trackTime"));
        ad.setDeviceKey(json.optString("deviceKey", ""));
        ad.setThreshold(json.optDouble("threshold", 0));
        JSONObject track = json.optJSONObject("track");
        if (track != null) {
            ad.setExposeUrls(strings(track.optJSONArray("expose")));
            ad.setClickUrls(strings(track.optJSONArray("click")));
            ad.setCloseUrls(strings(track.optJSONArray("close")));
            ad.setWinUrls(strings(track.optJSONArray("win")));
            ad.setLossUrls(strings(track.optJSONArray("loss")));
            ad.setDeepLinkUrls(strings(track.optJSONArray("deeplink")));
            ad.setRewardUrls(strings(track.optJSONArray("reward")));
        }
        return ad;
    }

    private static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        }
        return list;
    }
}
