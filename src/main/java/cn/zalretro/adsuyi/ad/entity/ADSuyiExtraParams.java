package cn.zalretro.adsuyi.ad.entity;

import java.util.Map;

/**
 * Per-ad settings the app gives before loading: size, media view size, mute, reward and extras.
 */
public class ADSuyiExtraParams {
    public ADSuyiAdSize adSize;
    public ADSuyiAdSize nativeAdMediaViewSize;
    public boolean nativeAdPlayWithMute;
    public Map<String, Object> extraMap;
    public ADSuyiRewardExtra rewardExtra;
    public boolean adShakeDisable;

    public ADSuyiAdSize getAdSize() {
        return adSize;
    }

    public ADSuyiAdSize getNativeAdMediaViewSize() {
        return nativeAdMediaViewSize;
    }

    public boolean isNativeAdPlayWithMute() {
        return nativeAdPlayWithMute;
    }

    public Map<String, Object> getExtraMap() {
        return extraMap;
    }

    public ADSuyiRewardExtra getRewardExtra() {
        return rewardExtra;
    }

    public boolean isAdShakeDisable() {
        return adShakeDisable;
    }

    public static class Builder {
        public final ADSuyiExtraParams params = new ADSuyiExtraParams();

        public Builder adSize(ADSuyiAdSize adSize) {
            params.adSize = adSize;
            return this;
        }

        public Builder nativeAdMediaViewSize(ADSuyiAdSize size) {
            params.nativeAdMediaViewSize = size;
            return this;
        }

        public Builder nativeAdPlayWithMute(boolean mute) {
            params.nativeAdPlayWithMute = mute;
            return this;
        }

        public Builder nativeExtraMap(Map<String, Object> extraMap) {
            params.extraMap = extraMap;
            return this;
        }

        public Builder rewardExtra(ADSuyiRewardExtra rewardExtra) {
            params.rewardExtra = rewardExtra;
            return this;
        }

        public ADSuyiExtraParams build() {
            return params;
        }
    }
}
