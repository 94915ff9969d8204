/*
 * Loads an inner-notice ad for one platform position and passes its outcome to a wrapped listener.
 * requestAd checks that the ad is not released and that parameters and a listener exist. It then
 * starts the platform load with only the timeout set in the request data. Results come back
 * through notifyAdReceived, callSkip and callFailed, which forward to the listener that one of the
 * create*Listener methods must have set before the request. release frees the platform side first,
 * then the ad info, then the base state.
 */
package cn.zalretro.adsuyi.ad.adapter.loader;

import android.app.Activity;

import cn.zalretro.adsuyi.ad.ADSuyiInnerNoticeAd;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.bean.ADInnerNoticeInfo;
import cn.zalretro.adsuyi.ad.adapter.listener.ADInnerNoticeListener;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInnerNoticeAdListener;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

public class ADInnerNoticeLoader extends ADBaseLoader<ADSuyiInnerNoticeAd, ADSuyiInnerNoticeAdListener, ADInnerNoticeListener, ADInnerNoticeInfo> {

    @Override
    public void createAdInfo() {
        adInfo = new ADInnerNoticeInfo(adapterParams, this);
    }

    @Override
    public final void requestAd() {
        if (ADSuyiAdUtil.isReleased(mADSSPAd)) {
            return;
        }
        // Missing parameters or a missing listener end the request quietly, and this method raises
        // no failure callback.
        if (adapterParams == null || adapterParams.getPlatform() == null || adapterParams.getPlatformPosId() == null || listener == null) {
            return;
        }
        ADExtraData extraData = new ADExtraData();
        applyTimeout(extraData);
        // Hyphens are stripped from the position id, so "ab-12-cd" is sent as "ab12cd". This
        // loader passes the ad's context, not its activity.
        adapterLoadAd(mADSSPAd.getContext(), getPosId().replaceAll("-", ""), extraData);
    }

    @Override
    public final void notifyAdReceived() {
        if (adInfo == null || listener == null) {
            return;
        }
        listener.onAdReceive((ADInnerNoticeInfo) adInfo);
    }

    /**
     * This does nothing here. It is not final, so a platform subclass can supply the display.
     */
    public void adapterShow(Activity activity) {

    }

    public final void callSkip() {
        if (listener != null) {
            listener.onAdSkip(adInfo);
        }
    }

    @Override
    public final void callFailed(int code, String failMsg) {
        super.callFailed(code, failMsg);
    }

    @Override
    public final void createLoadListener(ADSuyiInnerNoticeAdListener listener) {
        // Load, bid and parallel modes all get the same wrapper around the caller's listener, and
        // each call replaces any earlier one.
        this.listener = new ADInnerNoticeListener(getPosId(), getPosName(), listener);
    }

    @Override
    public final void createBidListener(ADSuyiInnerNoticeAdListener listener) {
        this.listener = new ADInnerNoticeListener(getPosId(), getPosName(), listener);
    }

    @Override
    public final void createParallelListener(ADSuyiInnerNoticeAdListener listener) {
        this.listener = new ADInnerNoticeListener(getPosId(), getPosName(), listener);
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
