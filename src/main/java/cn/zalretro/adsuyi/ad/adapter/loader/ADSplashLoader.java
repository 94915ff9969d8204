/*
 * Loads a splash ad for one platform position and passes its display events to a wrapped listener.
 * requestAd gives the container the caller's splash listener and sizes the ad from the screen or
 * from the caller's size. For the "flow" ad type it also turns on auto-skip and the custom skip
 * view, then starts the platform load. notifyAdReceived sets adReceived, so a later failure is
 * turned into a close instead of a load failure. release frees the platform side, then the ad
 * info, then the base state.
 */
package cn.zalretro.adsuyi.ad.adapter.loader;

import android.view.ViewGroup;

import cn.zalretro.adsuyi.core.util.ScreenUtil;
import cn.zalretro.adsuyi.ad.ADSuyiSplashAd;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.bean.ADSplashInfo;
import cn.zalretro.adsuyi.ad.adapter.listener.ADSplashListener;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.entity.ADSuyiRewardExtra;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import java.util.Map;

public class ADSplashLoader extends ADBaseLoader<ADSuyiSplashAd, ADSuyiSplashAdListener, ADSplashListener, ADSplashInfo> {
    /**
     * This is set true only in notifyAdReceived and is never reset here. It decides how callFailed
     * behaves.
     */
    public boolean adReceived;

    @Override
    public final void createAdInfo() {
        adInfo = new ADSplashInfo(adapterParams, this);
    }

    @Override
    public final void requestAd() {
        if (ADSuyiAdUtil.isReleased(mADSSPAd)) {
            return;
        }
        if (adapterParams == null || adapterParams.getPlatform() == null || adapterParams.getPlatformPosId() == null || listener == null) {
            return;
        }
        // The container gets the caller's own splash listener, taken from the wrapper, before
        // loading starts, and only when both the container and that listener exist.
        if (mADSSPAd.getContainer() != null && listener.getAdListener() != null) {
            mADSSPAd.getContainer().setSplashAdListener(listener.getAdListener());
        }
        ADSuyiExtraParams localExtraParams = mADSSPAd.getLocalExtraParams();
        // The defaults are the full screen width and height. Only positive values from the
        // caller's ad size replace them, so 1080 by 0 sets the width to 1080 and keeps the screen
        // height.
        int width = ScreenUtil.getScreenWidth(mADSSPAd.getContext());
        int height = ScreenUtil.getScreenHeight(mADSSPAd.getContext());
        String rewardUid = "";
        String rewardCustom = "";
        boolean disableAdShake = false;
        Map<String, Object> extraMap = null;
        if (localExtraParams != null) {
            disableAdShake = localExtraParams.isAdShakeDisable();
            ADSuyiAdSize adSize = localExtraParams.getAdSize();
            if (adSize != null) {
                if (adSize.getWidth() > 0) {
                    width = adSize.getWidth();
                }
                if (adSize.getHeight() > 0) {
                    height = adSize.getHeight();
                }
            }
            extraMap = localExtraParams.getExtraMap();
            // Only the user id and custom data are read from the reward extra. They default to
            // empty strings when it is absent.
            ADSuyiRewardExtra rewardExtra = localExtraParams.getRewardExtra();
            if (rewardExtra != null) {
                rewardUid = rewardExtra.getUserId();
                rewardCustom = rewardExtra.getCustom();
            }
        }
        ADExtraData extraData = new ADExtraData();
        extraData.setImmersive(mADSSPAd.isImmersive());
        extraData.setAdShakeDisable(disableAdShake);
        extraData.setAdWidth(width);
        extraData.setAdHeight(height);
        String adType = adapterParams.getPlatformPosId().getAdType();
        // For the "flow" type, auto-skip and the custom skip view are switched on for the shared
        // ad object before the load. They stay set on mADSSPAd afterwards.
        if ("flow".equals(adType)) {
            mADSSPAd.setAutoSkip(true);
            mADSSPAd.setAllowCustomSkipView(true);
        }
        extraData.setAdType(adType);
        extraData.setExtraMap(extraMap);
        extraData.setRewardUserId(rewardUid);
        extraData.setRewardCustom(rewardCustom);
        extraData.setAdCount(adapterParams.getCount());
        applyTimeout(extraData);
        // The context is passed, not the activity, and hyphens are removed from the position id
        // first.
        adapterLoadAd(mADSSPAd.getContext(), getPosId().replaceAll("-", ""), extraData);
    }

    @Override
    public final void notifyAdReceived() {
        if (adInfo == null || listener == null) {
            return;
        }
        // The flag is set before the listener runs, so a failure raised from inside onAdReceive is
        // already handled as a close.
        adReceived = true;
        listener.onAdReceive((ADSplashInfo) adInfo);
    }

    public void adapterShow(ViewGroup container) {

    }

    public final void callSkip() {
        if (listener != null) {
            listener.onAdSkip(adInfo);
        }
    }

    /**
     * The remaining countdown time is forwarded unchanged, and nothing happens without a listener.
     */
    public final void callTick(long millisUntilFinished) {
        if (listener != null) {
            listener.onADTick(millisUntilFinished);
        }
    }

    public final void callReward() {
        if (listener != null) {
            listener.onReward(adInfo);
        }
    }

    @Override
    public final void callFailed(int code, String failMsg) {
        if (adReceived) {
            //广告已回调接收时，失败按关闭处理
            callClose();
        } else {
            super.callFailed(code, failMsg);
        }
    }

    public final boolean isSetSkipView() {
        // All four conditions must hold. Since isShowCustomSkip returns false here, this is false
        // unless a subclass overrides that method.
        return mADSSPAd != null && mADSSPAd.getContainer() != null && mADSSPAd.getContainer().isSetSkipView() && isShowCustomSkip();
    }

    /**
     * 是否展示广告位的自定义跳过View
     */
    public boolean isShowCustomSkip() {
        return false;
    }

    @Override
    public final void createLoadListener(ADSuyiSplashAdListener listener) {
        // Load, bid and parallel modes all get the same wrapper around the caller's listener, and
        // each call replaces any earlier one.
        this.listener = new ADSplashListener(getPosId(), getPosName(), listener);
    }

    @Override
    public final void createBidListener(ADSuyiSplashAdListener listener) {
        this.listener = new ADSplashListener(getPosId(), getPosName(), listener);
    }

    @Override
    public final void createParallelListener(ADSuyiSplashAdListener listener) {
        this.listener = new ADSplashListener(getPosId(), getPosName(), listener);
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
