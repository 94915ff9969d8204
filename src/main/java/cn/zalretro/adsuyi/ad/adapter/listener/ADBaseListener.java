/*
 * Forwards common ad events from a platform adapter to the app listener and tells the position
 * manager about closes. Each callback checks that an app listener is set, so with a null listener
 * events are silently dropped. The optional load looper set through setBaseAdLoadLooper is told
 * when an ad view is hidden.
 */
package cn.zalretro.adsuyi.ad.adapter.listener;

import cn.zalretro.adsuyi.loader.AdLoadLooper;
import cn.zalretro.adsuyi.core.manager.AdPosManager;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterBaseAdListener;
import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiAdListener;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

public class ADBaseListener<T extends ADSuyiAdListener> extends ADSuyiAdapterBaseAdListener<T> implements ADSuyiAdListener {

    /**
     * Returned by getPlatform exactly as given to the constructor.
     */
    public String platformName;

    public AdLoadLooper adLoadLooper;

    public ADBaseListener(String posId, String platformName, T listener) {
        super(posId, listener);
        this.platformName = platformName;
    }

    @Override
    public void onAdClick(ADSuyiAdInfo adDetailInfo) {
        if (getAdListener() != null)
            getAdListener().onAdClick(adDetailInfo);
    }

    @Override
    public void onAdClose(ADSuyiAdInfo adDetailInfo) {
        // The position manager hears of the close only when ad info is given, but the app listener
        // is called either way when one is set.
        if (adDetailInfo != null){
            AdPosManager.getInstance().onAdClose(adDetailInfo.getPosId());
        }
        if (getAdListener() != null)
            getAdListener().onAdClose(adDetailInfo);
    }

    @Override
    public void onAdFailed(ADSuyiError error) {
        // Unpacks the error into its code and message for the base class's two-argument form.
        super.onAdFailed(error.getCode(), error.getError());
    }

    @Override
    public void onAdExpose(ADSuyiAdInfo adDetailInfo) {
        if (getAdListener() != null)
            getAdListener().onAdExpose(adDetailInfo);
    }

    /**
     * 广告视图显示
     */
    public void onViewShow(ADSuyiAdInfo adDetailInfo){
    }

    /**
     * 广告视图隐藏
     */
    public void onViewHide(ADSuyiAdInfo adDetailInfo){
        // The ad info must not be null, since its hash code is logged; after that the looper, if
        // one is set, is told the view is hidden.
        ADSuyiLogUtil.ti("ADSuyiLog", "视图隐藏" +adDetailInfo.hashCode());
        if (adLoadLooper != null)
            adLoadLooper.onViewHide();
    }

    @Override
    public String getPlatform() {
        return platformName;
    }

    public void setBaseAdLoadLooper(AdLoadLooper adLoadLooper) {
        this.adLoadLooper = adLoadLooper;
    }
}
