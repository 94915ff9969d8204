package com.norvabex.sspsdk;

import java.util.Map;

/**
 * Request settings of one ad placement. Built with one of the static builders, one per ad type.
 */
public class QyAdSlot {
    private String codeId = "";
    private int adCount = 1;
    private int loadedAdCount;
    private boolean mute;
    private int videoAdOrientation = 1;
    private String mediaExtra;
    private long timeout;
    private boolean supportPreRequest;
    private boolean supportDeepLink = true;
    private int adType;
    private int volumeType = 1;
    private QyVideoPlayOption videoPlayOption = QyVideoPlayOption.WIFI;
    private QyBannerStyle bannerStyle = QyBannerStyle.QYBANNER_TITLEBELOW;
    private boolean autoDownloadInLandingPage = true;
    private String videoEventId;
    private String videoId;
    private String albumId;
    private long channelId = Long.MIN_VALUE;
    private int sceneType;
    private int requestIndex;
    private int sequenceId;
    private int rewardAmount;
    private String rewardTips;
    private boolean rewardMore;
    private boolean cacheDisabled;
    private int timerStyle;
    private int splashLogo;
    private String extraInfo;
    private Map<String, Object> adnResult;

    public static Builder newQyAdSlot() {
        return new Builder();
    }

    public static Builder newQySplashAdSlot() {
        return new Builder();
    }

    public static Builder newQyAwardAdSlot() {
        return new Builder();
    }

    public static Builder newQyNativeAdSlot() {
        return new Builder();
    }

    public static Builder newQyBannerAdSlot() {
        return new Builder();
    }

    /**
     * Key the requests of this slot are known by; the code id.
     */
    public String getSlotKey() {
        return codeId;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setLoadedAdCount(int loadedAdCount) {
        this.loadedAdCount = loadedAdCount;
    }

    public int getLoadedAdCount() {
        return loadedAdCount;
    }

    public boolean isMute() {
        return mute;
    }

    public int getVideoAdOrientation() {
        return videoAdOrientation;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }

    public long getTimeout() {
        return timeout;
    }

    public boolean isSupportPreRequest() {
        return supportPreRequest;
    }

    public boolean isSupportDeepLink() {
        return supportDeepLink;
    }

    public int getAdType() {
        return adType;
    }

    public int getVolumeType() {
        return volumeType;
    }

    public QyVideoPlayOption getVideoPlayOption() {
        return videoPlayOption;
    }

    public QyBannerStyle getBannerStyle() {
        return bannerStyle;
    }

    public boolean isAutoDownloadInLandingPage() {
        return autoDownloadInLandingPage;
    }

    public String getVideoEventId() {
        return videoEventId;
    }

    public void setVideoEventId(String videoEventId) {
        this.videoEventId = videoEventId;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getAlbumId() {
        return albumId;
    }

    public long getChannelId() {
        return channelId;
    }

    public int getSceneType() {
        return sceneType;
    }

    public int getRequestIndex() {
        return requestIndex;
    }

    public void increaseRequestIndex() {
        requestIndex++;
    }

    public int getSequenceId() {
        return sequenceId;
    }

    public void increaseSequenceId() {
        sequenceId++;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardTips() {
        return rewardTips;
    }

    public boolean isRewardMore() {
        return rewardMore;
    }

    public boolean isCacheDisabled() {
        return cacheDisabled;
    }

    public int getTimerStyle() {
        return timerStyle;
    }

    public int getSplashLogo() {
        return splashLogo;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setAdnResult(Map<String, Object> adnResult) {
        this.adnResult = adnResult;
    }

    public Map<String, Object> getAdnResult() {
        return adnResult;
    }

    public static class Builder {
        private final QyAdSlot slot = new QyAdSlot();

        public Builder codeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder adCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder isMute(boolean mute) {
            slot.mute = mute;
            return this;
        }

        public Builder rewardVideoAdOrientation(int orientation) {
            slot.videoAdOrientation = orientation;
            return this;
        }

        public Builder mediaExtra(String mediaExtra) {
            slot.mediaExtra = mediaExtra;
            return this;
        }

        public Builder timeout(long timeout) {
            slot.timeout = timeout;
            return this;
        }

        public Builder supportPreRequest(boolean supportPreRequest) {
            slot.supportPreRequest = supportPreRequest;
            return this;
        }

        public Builder adType(int adType) {
            slot.adType = adType;
            return this;
        }

        public Builder volumeType(int volumeType) {
            slot.volumeType = volumeType;
            slot.mute = volumeType == 2;
            return this;
        }

        public Builder videoPlayOption(QyVideoPlayOption option) {
            slot.videoPlayOption = option;
            return this;
        }

        public Builder setAutoPlayPolicy(QyVideoPlayOption option) {
            slot.videoPlayOption = option;
            return this;
        }

        public Builder setAutoDownloadInLandingPage(boolean auto) {
            slot.autoDownloadInLandingPage = auto;
            return this;
        }

        public Builder bannerStyle(QyBannerStyle style) {
            slot.bannerStyle = style;
            return this;
        }

        public QyAdSlot build() {
            return slot;
        }
    }
}
