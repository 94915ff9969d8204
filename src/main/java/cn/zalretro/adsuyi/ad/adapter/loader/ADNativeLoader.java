/*
 * Loads feed ads for one platform position, where a result may be several ad items rather than one
 * info object. requestAd builds the request data and picks the express or native loading hook by
 * the position's render type. The generic adapterLoadAd is sealed as a no-op, so only those two
 * hooks load. The platform side hands its items to callSuccess, which stamps each one with this
 * loader's identifiers and listener and stores them in adInfos. Depending on the mode, callSuccess
 * then waits in bid mode, signals the parallel callback, or notifies the listener.
 */
package cn.zalretro.adsuyi.ad.adapter.loader;

import android.content.Context;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.core.util.ScreenUtil;
import cn.zalretro.adsuyi.ad.ADSuyiNativeAd;
import cn.zalretro.adsuyi.ad.adapter.bean.ADBaseInfo;
import cn.zalretro.adsuyi.ad.adapter.bean.ADBaseNativeInfo;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.listener.ADNativeListener;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeAdListener;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ADNativeLoader extends ADBaseLoader<ADSuyiNativeAd, ADSuyiNativeAdListener, ADNativeListener, ADBaseInfo> {

    /**
     * callSuccess replaces this list on each call, and notifyAdReceived reads it.
     */
    public List<ADSuyiNativeAdInfo> adInfos;

    /**
     * This is final and empty, so loading can only go through adapterLoadExpressAd or
     * adapterLoadNativeAd.
     */
    @Override
    public final void adapterLoadAd(Context context, String posId, ADExtraData extraData) {

    }

    /**
     * 加载广告数据，加载信息流广告
     */
    public void adapterLoadNativeAd(Context context, String posId, ADExtraData extraData) {

    }

    /**
     * 加载广告数据，加载信息流模板广告
     */
    public void adapterLoadExpressAd(Context context, String posId, ADExtraData extraData) {

    }

    /**
     * This is sealed as an empty method, so bid results passed here have no effect for native ads.
     */
    @Override
    @Deprecated
    public final void adapterBiddingResult(int highPrice, ArrayList<Double> losePrice) {

    }

    @Override
    public final void requestAd() {
        if (ADSuyiAdUtil.isReleased(mADSSPAd)) {
            return;
        }
        if (adapterParams == null || adapterParams.getPlatform() == null || adapterParams.getPlatformPosId() == null || listener == null) {
            return;
        }
        ADSuyiPlatformPosId platformPosId = adapterParams.getPlatformPosId();
        ADSuyiExtraParams localExtraParams = mADSSPAd.getLocalExtraParams();
        // Width defaults to the activity's screen width and height defaults to 0. Only a positive
        // value from the caller's ad size replaces either, so a size of 0 by 300 keeps the screen
        // width and sets the height to 300.
        int width = ScreenUtil.getScreenWidth(mADSSPAd.getActivity());
        int height = 0;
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
        }
        ADExtraData extraData = new ADExtraData();
        ADSuyiSdk.getInstance().getConfig();
        extraData.setAdShakeDisable(disableAdShake);
        extraData.setMute(mADSSPAd.isMute());
        extraData.setAdWidth(width);
        extraData.setAdHeight(height);
        extraData.setExtraMap(extraMap);
        extraData.setAdCount(adapterParams.getCount());
        applyTimeout(extraData);
        // Render type 1 goes to adapterLoadExpressAd and type 2 to adapterLoadNativeAd. Any other
        // value starts no load and raises no callback.
        if (1 == platformPosId.getRenderType()) {
            adapterLoadExpressAd(mADSSPAd.getActivity(), getPosId().replaceAll("-", ""), extraData);
        } else if (2 == platformPosId.getRenderType()) {
            adapterLoadNativeAd(mADSSPAd.getActivity(), getPosId().replaceAll("-", ""), extraData);
        }
    }

    @Override
    public final void notifyAdReceived() {
        if (listener == null) {
            return;
        }
        // A null or empty list is not reported, so a load that produced zero items sends nothing
        // to the listener.
        if (adInfos != null && adInfos.size() > 0) {
            listener.onAdReceive(adInfos);
        }
    }

    @Override
    public final void callFailed(int code, String failMsg) {
        super.callFailed(code, failMsg);
    }

    @Override
    public void release() {
        adapterRelease();
        bidCallback = null;
        parallelCallback = null;
        adapterParams = null;
        listener = null;
    }

    @Override
    public final void createLoadListener(ADSuyiNativeAdListener listener) {
        // Load, bid and parallel modes all get the same wrapper around the caller's listener, and
        // each call replaces any earlier one.
        this.listener = new ADNativeListener(getPosId(), getPosName(), listener);
    }

    @Override
    public final void createBidListener(ADSuyiNativeAdListener listener) {
        this.listener = new ADNativeListener(getPosId(), getPosName(), listener);
    }

    @Override
    public final void createParallelListener(ADSuyiNativeAdListener listener) {
        this.listener = new ADNativeListener(getPosId(), getPosName(), listener);
    }

    /**
     * 缓存数据
     */
    public <T extends ADBaseNativeInfo> void callSuccess(List<T> list) {
        try {
            // A fresh list is made before the loop, so a null or empty input leaves adInfos empty
            // instead of holding items from an earlier call.
            adInfos = new ArrayList<>();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    T data = list.get(i);
                    data.setAdapterParams(adapterParams);
                    data.setAdListener(listener);
                    data.setSSPPosId(getSSPPosId());
                    data.setPosIdKey(getPosIdKey());
                    data.setTraceId(getTraceId());
                    data.setPosId(getPosId());
                    data.setPosName(getPosName());
                    data.setPlatformId(getPlatformId());
                    data.setMaterialKey(getMaterialKey());

                    // The bid callback is attached to each item only in bid mode.
                    if (isBid()) {
                        data.setBidCallback(bidCallback);
                    }
                    adInfos.add(data);
                }
            }
        } catch (Exception e) {
            // Any exception while stamping items, such as a null entry in the list, reports
            // failure code -20135 and returns before any success signal.
            callFailed(-20135, "渠道信息流数据异常infos对象已清空");
            return;
        }

        // In bid mode nothing is announced here, and the items wait with their bid callback
        // attached.
        if (isBid()) {
            return;
        }

        // In parallel mode the parallel callback is told of success even when the list was empty.
        // Otherwise the listener is notified only if items exist.
        if (isParallel()) {
            parallelCallback.onSuccess();
            return;
        }

        notifyAdReceived();
    }
}
