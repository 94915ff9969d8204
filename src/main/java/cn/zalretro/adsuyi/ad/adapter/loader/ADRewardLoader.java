/*
 * Loads a rewarded video ad for one platform position and passes its playback events to a wrapped
 * listener. requestAd gathers shake, mute, reward user id, custom data, reward callback data,
 * extra map, screen orientation and ad count into an ADExtraData. It then applies the timeout and
 * starts the platform load with the activity. The platform side drives notifyAdReceived,
 * callVideoCache, callReward, callVideoComplete, callVideoError and callFailed. Each of these
 * forwards the single adInfo to the listener set by a create*Listener method. release frees the
 * platform side, then the ad info, then the base state.
 */
package cn.zalretro.adsuyi.ad.adapter.loader;

import android.content.Context;

import cn.zalretro.adsuyi.ad.ADSuyiRewardVodAd;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.bean.ADRewardInfo;
import cn.zalretro.adsuyi.ad.adapter.listener.ADRewardListener;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.entity.ADSuyiRewardExtra;
import cn.zalretro.adsuyi.ad.listener.ADSuyiRewardVodAdListener;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import java.util.Map;

public class ADRewardLoader extends ADBaseLoader<ADSuyiRewardVodAd, ADSuyiRewardVodAdListener, ADRewardListener, ADRewardInfo> {
    @Override
    public void createAdInfo() {
        adInfo = new ADRewardInfo(adapterParams, this);
    }

    @Override
    public final void requestAd() {
        if (ADSuyiAdUtil.isReleased(mADSSPAd)) {
            return;
        }
        // Any failed guard returns without raising a failure callback.
        if (adapterParams == null || adapterParams.getPlatform() == null || adapterParams.getPlatformPosId() == null || listener == null) {
            return;
        }
        boolean disableAdShake = false;
        Map<String, Object> extraMap = null;
        // User id and custom default to empty strings, and the callback data defaults to null,
        // when there are no local params or no reward extra.
        String rewardUid = "";
        String rewardCustom = "";
        Map<String, String> rewardCallbackExtraData = null;
        ADSuyiExtraParams localExtraParams = mADSSPAd.getLocalExtraParams();
        if (localExtraParams != null) {
            disableAdShake = localExtraParams.isAdShakeDisable();
            ADSuyiRewardExtra rewardExtra = localExtraParams.getRewardExtra();
            if (rewardExtra != null) {
                rewardUid = rewardExtra.getUserId();
                rewardCustom = rewardExtra.getCustom();
                rewardCallbackExtraData = rewardExtra.getRewardCallbackExtraData();
            }
            extraMap = localExtraParams.getExtraMap();
        }
        ADExtraData extraData = new ADExtraData();
        extraData.setAdShakeDisable(disableAdShake);
        extraData.setMute(mADSSPAd.isMute());
        extraData.setRewardUserId(rewardUid);
        extraData.setRewardCustom(rewardCustom);
        extraData.setExtraMap(extraMap);
        extraData.setRewardCallbackExtraData(rewardCallbackExtraData);
        // Screen orientation comes from the platform position, while the reward values come from
        // the caller's local params.
        extraData.setScreenOrientation(adapterParams.getPlatformPosId().getScreenOrientation());
        extraData.setAdCount(adapterParams.getCount());
        applyTimeout(extraData);
        // Hyphens in the position id are removed before loading, so "r-7-q" is sent as "r7q".
        adapterLoadAd(mADSSPAd.getActivity(), getPosId().replaceAll("-", ""), extraData);
    }

    @Override
    public final void notifyAdReceived() {
        if (adInfo == null || listener == null) {
            return;
        }
        listener.onAdReceive((ADRewardInfo) adInfo);
    }

    /**
     * This is empty here. It is not final, so a platform subclass can supply the actual showing.
     */
    public void adapterShow(Context context) {

    }

    /**
     * Each forwarding method here is a no-op when there is no listener, and it passes adInfo as
     * is, which may be null.
     */
    public final void callVideoCache() {
        if (listener != null) {
            listener.onVideoCache(adInfo);
        }
    }

    /**
     * A null map or a missing info leaves any earlier reward map untouched.
     */
    public final void applyRewardMap(Map<String, Object> map) {
        if (adInfo != null && map != null) {
            adInfo.setRewardMap(map);
        }
    }

    public final void callReward() {
        if (listener != null) {
            listener.onReward(adInfo);
        }
    }

    /**
     * The map is stored before the reward fires, so the listener already sees it on adInfo.
     */
    public final void callReward(Map<String, Object> map) {
        applyRewardMap(map);
        callReward();
    }

    public final void callVideoComplete() {
        if (listener != null) {
            listener.onVideoComplete(adInfo);
        }
    }

    /**
     * The platform's error code and message are passed through unchanged along with the ad info.
     */
    public final void callVideoError(int errorCode, String errorMsg) {
        if (listener != null) {
            listener.onVideoError(adInfo, errorCode, errorMsg);
        }
    }

    @Override
    public final void callFailed(int code, String failMsg) {
        super.callFailed(code, failMsg);
    }

    @Override
    public final void createLoadListener(ADSuyiRewardVodAdListener listener) {
        // Load, bid and parallel modes all get the same wrapper around the caller's listener, and
        // each call replaces any earlier one.
        this.listener = new ADRewardListener(getPosId(), getPosName(), listener);
    }

    @Override
    public final void createBidListener(ADSuyiRewardVodAdListener listener) {
        this.listener = new ADRewardListener(getPosId(), getPosName(), listener);
    }

    @Override
    public final void createParallelListener(ADSuyiRewardVodAdListener listener) {
        this.listener = new ADRewardListener(getPosId(), getPosName(), listener);
    }

    @Override
    public final void release() {
        adapterRelease();
        if (adInfo != null) {
            adInfo.release();
        }
        super.release();
    }
}
