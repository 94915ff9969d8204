package com.norvabex.sspsdk.tracking;

import com.norvabex.sspsdk.adtype.ActionType;
import com.norvabex.sspsdk.tracking2.TrackingEvent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One ad of a response, read from its json: texts, images, click target, durations, reward
 * settings and the tracking urls of each event by category.
 */
public class AdInfo {
    private final JSONObject json;
    private final AdRequest request;
    private AdResponse response;
    private AdGroup group;
    private boolean skipTracking;
    private final Set<TrackingEvent> trackedEvents = new HashSet<>();
    private final Map<String, String> adExtra = new HashMap<>();
    private AdConfig config;

    public AdInfo(JSONObject json, AdRequest request) {
        this.json = json;
        this.request = request;
        JSONObject extra = json.optJSONObject("extra");
        if (extra != null) {
            java.util.Iterator<String> keys = extra.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                adExtra.put(key, extra.optString(key));
            }
        }
    }

    public void setResponse(AdResponse response, AdGroup group) {
        this.response = response;
        this.group = group;
    }

    public int getAdId() {
        return json.optInt("id");
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getButtonText() {
        return json.optString("buttonText");
    }

    public String getButtonTitle() {
        return json.optString("buttonText");
    }

    public String getAppIcon() {
        return json.optString("appIcon");
    }

    public String getAppIconUrl() {
        return json.optString("appIcon");
    }

    public String getIconUrl() {
        return json.optString("appIcon");
    }

    public String getAppName() {
        return json.optString("appName");
    }

    public String getName() {
        return json.optString("appName");
    }

    public String getCoverUrl() {
        return json.optString("cover");
    }

    public String getPackageName() {
        return json.optString("packageName");
    }

    public String getDownloadUrl() {
        return json.optString("downloadUrl");
    }

    public String getClickThroughUrl() {
        return json.optString("clickUrl");
    }

    public String getCreativeUrl() {
        return json.optString("creativeUrl");
    }

    public String getDescription() {
        return json.optString("description");
    }

    public String getImpressionId() {
        return json.optString("impressionId");
    }

    public String getToken() {
        return json.optString("token");
    }

    public String getCodeId() {
        return json.optString("codeId");
    }

    public String getAdKey() {
        return json.optString("adKey");
    }

    public int getTemplateType() {
        return json.optInt("templateType");
    }

    public int getClickThroughType() {
        return json.optInt("clickType");
    }

    public int getClickType() {
        return json.optInt("clickType");
    }

    public int getAdnType() {
        return json.optInt("adnType");
    }

    public int getFeedbackType() {
        return json.optInt("feedbackType");
    }

    /**
     * The creative's kind by name: "image", "video" or "html".
     */
    public String getCreativeKind() {
        return json.optString("creativeKind");
    }

    /**
     * The picture behind a framed (wide) splash creative.
     */
    public String getBackgroundUrl() {
        return json.optString("backgroundUrl");
    }

    public int getCreativeType() {
        return json.optInt("creativeType");
    }

    public int getVideoOrientation() {
        return json.optInt("videoOrientation");
    }

    public int getRewardAmount() {
        return json.optInt("rewardAmount");
    }

    public int getSkipSeconds() {
        return json.optInt("skipSeconds");
    }

    public int getRewardSeconds() {
        return json.optInt("rewardSeconds");
    }

    public int getVerifyMode() {
        return json.optInt("verifyMode");
    }

    public int getRewardVerifyMode() {
        return json.optInt("verifyMode");
    }

    public long getVerifyDelay() {
        return json.optLong("verifyDelay");
    }

    public long getDuration() {
        return json.optLong("duration");
    }

    public long getVideoDuration() {
        return json.optLong("duration");
    }

    public long getImageDuration() {
        return json.optLong("imageDuration");
    }

    public String getRewardMessage() {
        return json.optString("rewardMsg");
    }

    public String getRewardMsg() {
        return json.optString("rewardMsg");
    }

    public String getRewardTips() {
        return json.optString("rewardTips");
    }

    public JSONObject getJsonData() {
        return json;
    }

    public AdRequest getRequest() {
        return request;
    }

    public AdResponse getResponse() {
        return response;
    }

    public AdGroup getAdGroup() {
        return group;
    }

    /**
     * Values the host may read, such as "price".
     */
    public Map<String, String> getAdExtra() {
        return adExtra;
    }

    /**
     * Ads of ad networks ("adnType" not 0) are rendered by a template of that network.
     */
    public boolean isTemplate() {
        return getAdnType() != 0 && json.optBoolean("template");
    }

    public boolean isAdnAd() {
        return getAdnType() != 0;
    }

    public boolean isVideoAd() {
        return getTemplateType() == 1 || getTemplateType() == 3;
    }

    /**
     * An ad that has a creative to show.
     */
    public boolean isAvailable() {
        return getAdId() != 0;
    }

    public void applyWin(Map<String, Object> params) {
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                adExtra.put("win_" + entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
    }

    public void applyLoss(Map<String, Object> params) {
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                adExtra.put("loss_" + entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
    }

    /**
     * Timeouts (ms) of the attempts of a tracking ping.
     */
    public int[] getAcceptedCodes() {
        JSONArray codes = json.optJSONArray("acceptedCodes");
        if (codes == null) {
            return new int[]{10000};
        }
        int[] result = new int[codes.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = codes.optInt(i);
        }
        return result;
    }

    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        JSONObject object = json.optJSONObject("headers");
        if (object != null) {
            java.util.Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                headers.put(key, object.optString(key));
            }
        }
        return headers;
    }

    /**
     * Tracking urls of an event in one category ("cupidTracking", "thirdParty"...); an empty
     * category takes the event's urls of every category. Null when there are none.
     */
    public List<String> getTrackingUrls(String category, TrackingEvent event) {
        JSONObject tracking = json.optJSONObject("tracking");
        if (tracking == null) {
            return null;
        }
        List<String> urls = new ArrayList<>();
        java.util.Iterator<String> categories = tracking.keys();
        while (categories.hasNext()) {
            String name = categories.next();
            if (category != null && !category.isEmpty() && !category.equals(name)) {
                continue;
            }
            JSONObject byEvent = tracking.optJSONObject(name);
            JSONArray list = byEvent == null ? null : byEvent.optJSONArray(event.getName());
            for (int i = 0; list != null && i < list.length(); i++) {
                urls.add(list.optString(i));
            }
        }
        return urls.isEmpty() ? null : urls;
    }

    public Object getTrackingUrl(TrackingEvent event) {
        List<String> urls = getTrackingUrls("", event);
        return urls == null ? null : urls.get(0);
    }

    public boolean hasTrackingEvent(TrackingEvent event) {
        return getTrackingUrls("", event) != null;
    }

    /**
     * Marks an event as tracked; false when it was tracked before.
     */
    public synchronized boolean markTracked(TrackingEvent event) {
        return trackedEvents.add(event);
    }

    public void setSkipTracking(boolean skip) {
        skipTracking = skip;
    }

    public boolean isSkipTracking() {
        return skipTracking;
    }

    /**
     * Nothing to make ready before the urls are read: the urls are sent as the ad lists them.
     */
    public void prepare() {
    }

    /**
     * The creative settings ("config"), read once.
     */
    public AdConfig getAdConfig() {
        if (config == null) {
            config = new AdConfig(json.optJSONObject("config"));
        }
        return config;
    }

    public AdConfig getRewardConfig() {
        return getAdConfig();
    }

    public AdConfig getSettings() {
        return getAdConfig();
    }

    public AdConfig getCreative() {
        return getAdConfig();
    }

    /**
     * What a click does: "actionType" 1 deeplink, 2 direct download, else the landing page.
     */
    public ActionType getActionType() {
        return ActionType.fromValue(json.optInt("actionType"));
    }

    public boolean isDirectAction() {
        ActionType type = getActionType();
        return type == ActionType.DEEPLINK || type == ActionType.DIRECT_DOWNLOAD;
    }

    public String getActionText() {
        return json.optString("actionText");
    }

    public JSONObject getAppInfo() {
        JSONObject info = json.optJSONObject("appInfo");
        return info == null ? new JSONObject() : info;
    }

    public boolean isAppDownload() {
        return getActionType() == ActionType.DIRECT_DOWNLOAD;
    }

    public String getDeveloperInfo() {
        return json.optString("developerInfo");
    }

    public boolean hasDeveloperInfo() {
        return !getDeveloperInfo().isEmpty();
    }

    public int getBadgeText() {
        return json.optInt("badgeText");
    }

    public String getBadgeSource() {
        return json.optString("badgeSource");
    }

    public String getBadgeLogo() {
        return json.optString("badgeLogo");
    }

    /**
     * The creative's own json ("creative"), never null.
     */
    public JSONObject getCreativeJson() {
        JSONObject creative = json.optJSONObject("creative");
        return creative == null ? new JSONObject() : creative;
    }

    public JSONObject getCreativeObject() {
        return getCreativeJson();
    }

    /**
     * Extra values of the ad ("ext"), never null.
     */
    public JSONObject getExtraJson() {
        JSONObject ext = json.optJSONObject("ext");
        return ext == null ? new JSONObject() : ext;
    }

    public JSONObject getExtJson() {
        return getExtraJson();
    }

    public String getExitContent() {
        return json.optString("exitContent");
    }

    public int getExitStyle() {
        return json.optInt("exitStyle");
    }

    public int getExtraRewardCount() {
        return json.optInt("extraRewardCount");
    }

    public String getCountdownTemplate() {
        return json.optString("countdownTemplate");
    }

    public String getFinishCloseText() {
        return json.optString("finishCloseText");
    }

    public String getGuideText() {
        return json.optString("guideText");
    }

    public int getGoldLevel() {
        return json.optInt("goldLevel");
    }

    public int getGoldAmount() {
        return json.optInt("goldAmount");
    }

    public float getScore() {
        return (float) json.optDouble("score", 0);
    }

    public int getIncentiveThreshold() {
        return json.optInt("incentiveThreshold");
    }

    public long getPreVerifyAheadMillis() {
        return json.optLong("preVerifyAhead");
    }

    public int getSkipDelayMillis() {
        return json.optInt("skipDelay");
    }

    public boolean isAdnVideo() {
        return isAdnAd() && isVideoAd();
    }

    public boolean isClickDisabled() {
        return json.optBoolean("clickDisabled");
    }

    public boolean isDisplayOnly() {
        return json.optBoolean("displayOnly");
    }

    public boolean isInteractiveAd() {
        return getAdConfig().isRewardState();
    }

    /**
     * A video ad with a creative url can be played.
     */
    public boolean isPlayable() {
        return !getCreativeUrl().isEmpty();
    }

    /**
     * The value the server gave with an event's tracking ("checkInfo" by event name), for example
     * the token of the reward check.
     */
    public Object getTrackingValue(TrackingEvent event) {
        JSONObject check = json.optJSONObject("checkInfo");
        return check == null ? null : check.opt(event.getName());
    }

    public String getCheckInfo(TrackingEvent event) {
        Object value = getTrackingValue(event);
        return value == null ? "" : String.valueOf(value);
    }

    public CountdownRule getCountdownRule() {
        return new CountdownRule(json.optJSONObject("countdownRule"));
    }

    /**
     * Seconds added to the exit dialog's countdown, by reward type and countdown type
     * ("<rewardType>_<countdownType>": seconds).
     */
    public static class CountdownRule {
        private final JSONObject rule;

        CountdownRule(JSONObject rule) {
            this.rule = rule;
        }

        public int adjust(int rewardType, int countdownType) {
            return rule == null ? 0 : rule.optInt(rewardType + "_" + countdownType);
        }
    }

    /**
     * The ads of one response, in order.
     */
    public static class AdGroup {
        private final List<AdInfo> ads;

        public AdGroup(List<AdInfo> ads) {
            this.ads = Collections.unmodifiableList(ads);
        }

        public List<AdInfo> getAds() {
            return ads;
        }
    }
}
