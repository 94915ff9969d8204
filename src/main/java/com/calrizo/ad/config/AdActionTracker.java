package com.calrizo.ad.config;

import android.text.TextUtils;

import com.calrizo.ad.plugin.HttpReporter;
import com.calrizo.biz.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One ad as the server sent it (AdJsonUtils.parseAdDetail): material, jump targets, bid and the
 * tracking urls fired on each event.
 */
public class AdActionTracker {
    public static final String PRICE_MACRO = "__PRICE__";

    private String adId;
    private String adKey;
    private String adType;
    private int adStyle;
    private AdSource adSource = new AdSource("0001");
    private boolean video;
    private String videoUrl;
    private String imageUrl;
    private List<String> imageUrls = new ArrayList<>();
    private String title;
    private String desc;
    private String logoUrl;
    private String adMark;
    private String actionText;
    private String appIconUrl;
    private String appName;
    private String privacyUrl;
    private int interactionType;
    private int interactionStyle;
    private String deepLinkUrl;
    private String landingPage;
    private boolean downloadAd;
    private String feedbackUrl;
    private WechatInfo wechatInfo;
    private int bidPrice;
    private long expiresTime;
    private boolean cached;
    private boolean trackOnViewDraw;
    private int trackTime;
    private String deviceKey = "";
    private double threshold;
    private List<String> exposeUrls = new ArrayList<>();
    private List<String> clickUrls = new ArrayList<>();
    private List<String> closeUrls = new ArrayList<>();
    private List<String> winUrls = new ArrayList<>();
    private List<String> lossUrls = new ArrayList<>();
    private List<String> deepLinkUrls = new ArrayList<>();
    private List<String> rewardUrls = new ArrayList<>();
    private boolean exposed;
    private Style style = new Style("0001");
    private com.calrizo.core.model.AdConfig config;
    private double interactionConfig;
    private String longPressArea;
    private String clickArea;
    private List<String> tags = new ArrayList<>();

    /**
     * Template style of the ad: 0001 picture with interaction widget, 0002 swipe interaction,
     * 0003 gravity rotation.
     */
    public static class Style {
        private final String type;

        public Style(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    public static class AdSource {
        private final String code;

        public AdSource(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    public static class WechatInfo {
        private final String wechatId;
        private final String wechatPath;

        public WechatInfo(String wechatId, String wechatPath) {
            this.wechatId = wechatId;
            this.wechatPath = wechatPath;
        }

        public String getWechatId() {
            return wechatId;
        }

        public String getWechatPath() {
            return wechatPath;
        }
    }

    /**
     * Fires the exposure urls once; later calls do nothing.
     */
    public void onExpose() {
        if (!exposed) {
            exposed = true;
            HttpReporter.getInstance().reportAll(exposeUrls, null, true);
        }
    }

    public boolean isExposed() {
        return exposed;
    }

    public void onClick() {
        HttpReporter.getInstance().reportAll(clickUrls, null, true);
    }

    public void onClose() {
        HttpReporter.getInstance().reportAll(closeUrls, null, true);
    }

    public void onReward() {
        HttpReporter.getInstance().reportAll(rewardUrls, null, true);
    }

    /**
     * Win notice: the price macro in each url carries the price the ad won at.
     */
    public void sendWin(int price) {
        HttpReporter.getInstance().reportAll(winUrls, priceMap(price), true);
    }

    public void sendLoss(int winPrice) {
        HttpReporter.getInstance().reportAll(lossUrls, priceMap(winPrice), true);
    }

    private HashMap<String, String> priceMap(int price) {
        HashMap<String, String> map = new HashMap<>();
        map.put(PRICE_MACRO, String.valueOf(price));
        return map;
    }

    public void onDeepLinkOpen() {
        HttpReporter.getInstance().reportAll(deepLinkUrls, null, true);
    }

    public void reportDeepLink() {
        HttpReporter.getInstance().reportDelayed(deepLinkUrls);
    }

    public void onMiniProgramLaunched() {
        HttpReporter.getInstance().reportAll(deepLinkUrls, null, true);
    }

    /**
     * An ad whose expiry time (seconds) has passed may no longer be shown; 0 means no expiry.
     */
    public boolean isExpired() {
        return expiresTime > 0 && TimeUtils.currentSeconds() >= expiresTime;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getAdKey() {
        return TextUtils.isEmpty(adKey) ? adId : adKey;
    }

    public void setAdKey(String adKey) {
        this.adKey = adKey;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    public AdSource getAdSource() {
        return adSource;
    }

    public void setAdSource(AdSource adSource) {
        this.adSource = adSource;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getAdMark() {
        return adMark;
    }

    public void setAdMark(String adMark) {
        this.adMark = adMark;
    }

    public String getActionText() {
        return actionText;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    public void setDeepLinkUrl(String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
    }

    public String getLandingPage() {
        return landingPage;
    }

    public void setLandingPage(String landingPage) {
        this.landingPage = landingPage;
    }

    public boolean isDownloadAd() {
        return downloadAd;
    }

    public void setDownloadAd(boolean downloadAd) {
        this.downloadAd = downloadAd;
    }

    public String getFeedbackUrl() {
        return feedbackUrl;
    }

    public void setFeedbackUrl(String feedbackUrl) {
        this.feedbackUrl = feedbackUrl;
    }

    public WechatInfo getWechatInfo() {
        return wechatInfo;
    }

    public void setWechatInfo(WechatInfo wechatInfo) {
        this.wechatInfo = wechatInfo;
    }

    public int getBidPrice() {
        return bidPrice;
    }

    public void setBidPrice(int bidPrice) {
        this.bidPrice = bidPrice;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }

    public boolean isCached() {
        return cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public boolean isTrackOnViewDraw() {
        return trackOnViewDraw;
    }

    public void setTrackOnViewDraw(boolean trackOnViewDraw) {
        this.trackOnViewDraw = trackOnViewDraw;
    }

    public int getTrackTime() {
        return trackTime;
    }

    public void setTrackTime(int trackTime) {
        this.trackTime = trackTime;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public double getThreshold() {
        return threshold;
    }

    public void setThreshold(double threshold) {
        this.threshold = threshold;
    }

    public void setExposeUrls(List<String> urls) {
        this.exposeUrls = urls;
    }

    public void setClickUrls(List<String> urls) {
        this.clickUrls = urls;
    }

    public void setCloseUrls(List<String> urls) {
        this.closeUrls = urls;
    }

    public void setWinUrls(List<String> urls) {
        this.winUrls = urls;
    }

    public void setLossUrls(List<String> urls) {
        this.lossUrls = urls;
    }

    public void setDeepLinkUrls(List<String> urls) {
        this.deepLinkUrls = urls;
    }

    public void setRewardUrls(List<String> urls) {
        this.rewardUrls = urls;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public int getInteractionStyle() {
        return interactionStyle;
    }

    public void setInteractionStyle(int interactionStyle) {
        this.interactionStyle = interactionStyle;
    }

    public Style getStyle() {
        return style;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public boolean hasConfig() {
        return config != null;
    }

    public com.calrizo.core.model.AdConfig getConfig() {
        return config;
    }

    public void setConfig(com.calrizo.core.model.AdConfig config) {
        this.config = config;
    }

    /**
     * Sensitivity of the interaction widget (tilt or rotation it asks for).
     */
    public double getInteractionConfig() {
        return interactionConfig;
    }

    public void setInteractionConfig(double interactionConfig) {
        this.interactionConfig = interactionConfig;
    }

    public String getLongPressArea() {
        return longPressArea;
    }

    public void setLongPressArea(String longPressArea) {
        this.longPressArea = longPressArea;
    }

    public String getClickArea() {
        return clickArea;
    }

    public void setClickArea(String clickArea) {
        this.clickArea = clickArea;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
