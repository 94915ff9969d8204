/*
 * Holds per-request options for an ad load: timeout, ad count, size, orientation, mute, immersive
 * mode, reward identifiers and free-form extra maps. Most fields are plain get and set pairs with
 * no checks; only the shake flag and the timeout apply rules of their own.
 */
package cn.zalretro.adsuyi.ad.adapter.bean;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;

import java.util.Map;

public class ADExtraData {

    public boolean adShakeDisable;
    public String adType;
    /**
     * Stays at 5000 until setTimeOut receives a positive value.
     */
    public int timeOut = 5000;
    /**
     * Defaults to one ad; setAdCount stores any value, including zero or a negative number.
     */
    public int adCount = 1;

    public Map<String, Object> extraMap;

    public Map<String, String> rewardCallbackExtraData;

    /**
     * 控制是否禁用摇一摇
     */
    public void setAdShakeDisable(boolean adShakeDisable) {
        this.adShakeDisable = adShakeDisable;
    }

    public boolean isAdShakeDisable() {
        // The global SDK config takes precedence over the stored flag. When the config exists and
        // sensors may not be used, shake is reported as disabled even after
        // setAdShakeDisable(false). Without a config, the stored flag decides.
        ADSuyiInitConfig config = ADSuyiSdk.getInstance().getConfig();
        if (config != null) {
            if (!config.isCanUseSensor()) {
                return true;
            }
        }
        return adShakeDisable;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getAdType() {
        return adType;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        // Zero or negative values are ignored, so setTimeOut(0) keeps the previous timeout.
        if (timeOut > 0) {
            this.timeOut = timeOut;
        }
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public Map<String, Object> getExtraMap() {
        return extraMap;
    }

    /**
     * The map is stored by reference, so the caller and this object share the same instance.
     */
    public void setExtraMap(Map<String, Object> extraMap) {
        this.extraMap = extraMap;
    }

    public boolean mute;

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }

    public int screenOrientation;

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public int adWidth;
    public int adHeight;

    public void setAdWidth(int adWidth) {
        this.adWidth = adWidth;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public void setAdHeight(int adHeight) {
        this.adHeight = adHeight;
    }

    public int getAdHeight() {
        return adHeight;
    }

    public boolean immersive;

    public boolean isImmersive() {
        return immersive;
    }

    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
    }


    public String rewardUserId;
    public String rewardCustom;

    public String getRewardUserId() {
        return rewardUserId;
    }

    public void setRewardUserId(String rewardUserId) {
        this.rewardUserId = rewardUserId;
    }

    public String getRewardCustom() {
        return rewardCustom;
    }

    public void setRewardCustom(String rewardCustom) {
        this.rewardCustom = rewardCustom;
    }

    public Map<String, String> getRewardCallbackExtraData() {
        return rewardCallbackExtraData;
    }

    public void setRewardCallbackExtraData(Map<String, String> rewardCallbackExtraData) {
        this.rewardCallbackExtraData = rewardCallbackExtraData;
    }

    public int contentSize;

    public int getContentSize() {
        return contentSize;
    }

    public void setContentSize(int contentSize) {
        this.contentSize = contentSize;
    }
}
