/*
 * Forwards native ad results from a platform adapter to the app listener: the list of received
 * ads, and per-ad render success or failure.
 */
package cn.zalretro.adsuyi.ad.adapter.listener;

import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeAdListener;

import java.util.List;

public class ADNativeListener extends ADBaseListener<ADSuyiNativeAdListener> {

    public ADNativeListener(String posId, String platformName, ADSuyiNativeAdListener listener) {
        super(posId, platformName, listener);
    }

    @Override
    public void onAdFailed(int code, String message) {
        super.onAdFailed(code, message);
    }

    /**
     * The whole list is passed on as given, with no check for null or empty.
     */
    public void onAdReceive(List<ADSuyiNativeAdInfo> adInfoList) {
        if (getAdListener() != null)
            getAdListener().onAdReceive(adInfoList);
    }

    /**
     * Wraps the code and message in an ADSuyiError for the app listener, and is skipped when no
     * listener is set.
     */
    public void onRenderFailed(ADSuyiNativeAdInfo adDetailInfo, int code, String error){
        if (getAdListener() != null)
            getAdListener().onRenderFailed(adDetailInfo, new ADSuyiError(code, error));
    }

    public void onRenderSuccess(ADSuyiNativeAdInfo adDetailInfo){
        if (getAdListener() != null)
            getAdListener().onRenderSuccess(adDetailInfo);
    }
}
