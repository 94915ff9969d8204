/*
 * Wraps a platform's native ad object (adInfo) together with the position, platform and trace data
 * that the adapter sets on it. The call* methods forward render, expose, click, close and view
 * events to the ad listener, and video events to the video listener. Each does nothing while its
 * listener is null. rM and rML send element maps to EventReporter under the stored keys. setEcpm
 * and setBidCallback feed this ad into bidding, and win or loss notices come back through
 * adapterBiddingResult and adapterBiddingCentResult, which are empty at this level.
 */
package cn.zalretro.adsuyi.ad.adapter.bean;

import android.view.View;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.cache.EventReporter;
import cn.zalretro.adsuyi.core.util.PriceConverter;
import cn.zalretro.adsuyi.ad.adapter.listener.ADNativeListener;
import cn.zalretro.adsuyi.ad.data.ADSuyiBaseAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiNativeVideoListener;
import cn.zalretro.adsuyi.bid.ADSuyiBidAdapterCallback;
import cn.zalretro.adsuyi.bid.ADSuyiBidNotice;
import cn.zalretro.adsuyi.bid.ADSuyiBidResponsed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 包装类的基类
 */
public class ADBaseNativeInfo<T> extends ADSuyiBaseAdInfo<ADNativeListener, T> implements ADSuyiNativeAdInfo {

    public T adInfo;
    public ADSuyiNativeVideoListener videoListener;

    public String posId;
    public String posName;
    public String material;
    public boolean video;
    /**
     * Price in yuan, set only through setEcpm after conversion by PriceConverter.toYuan.
     */
    public double ecpm;
    public int platformId;
    public String sspPosId;
    public int posKey;
    public String traceId;


    public ADBaseNativeInfo(T adInfo) {
        this.adInfo = adInfo;
    }

    public final void setMaterialKey(String materialKey) {
        this.material = materialKey;
    }

    public String getMaterialKey() {
        return material;
    }

    public void setPosName(String posName) {
        this.posName = posName;
    }

    public String getPosName() {
        return posName;
    }

    @Override
    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public String getSSPPosId() {
        return sspPosId;
    }

    public void setSSPPosId(String sspPosId) {
        this.sspPosId = sspPosId;
    }

    public void setPosIdKey(int posKey) {
        this.posKey = posKey;
    }

    public int getPosIdKey() {
        return posKey;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getTraceId() {
        return traceId;
    }

    /**
     * 进行数据上报
     */
    public final void rM(Map<String, Object> clickElements) {
        // A null or empty map is dropped; otherwise it is wrapped in a one-element list, so both
        // entry points share the rML path.
        if (clickElements == null || clickElements.size() == 0) {
            return;
        }
        List<Map<String, Object>> clickElementsList = new ArrayList<>();
        clickElementsList.add(clickElements);
        rML(clickElementsList);
    }

    public final void rML(List<Map<String, Object>> clickElementsList) {
        if (clickElementsList == null || clickElementsList.size() == 0) {
            return;
        }
        // Reporting is switched on or off per position name by EventReporter. Each event is keyed
        // by material key, platform id, position name, SSP position id, position key and trace id.
        if (isRM()) {
            EventReporter.getInstance().addEvents(getMaterialKey(), getPlatformId(), getPosName(), getSSPPosId(), getPosIdKey(), getTraceId(), clickElementsList);
        }
    }

    public final boolean isRM() {
        return EventReporter.getInstance().isEnabled(getPosName());
    }

    public void setIsVideo(boolean video) {
        this.video = video;
    }

    @Override
    public boolean isVideo() {
        return video;
    }

    public T getAdInfo() {
        return adInfo;
    }

    @Override
    public boolean hasExpired() {
        return false;
    }

    @Override
    public void releaseAdapter() {

    }

    @Override
    public void releaseNb() {

    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    @Override
    public void onAdContainerClick(View anchorView) {

    }

    @Override
    public void onActionClick(ViewGroup container, View anchorView) {

    }

    @Override
    public void onCloseClick(View anchorView) {

    }

    @Override
    public void setVideoListener(ADSuyiNativeVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * Each video callback passes this wrapper, not the platform ad object, to the listener.
     */
    public void callVideoStart() {
        if (videoListener != null) {
            videoListener.onVideoStart(this);
        }
    }

    public void callVideoPause() {
        if (videoListener != null) {
            videoListener.onVideoPause(this);
        }
    }

    public void callVideoFinish() {
        if (videoListener != null) {
            videoListener.onVideoComplete(this);
        }
    }

    public void callVideoError(int errCode, String errMsg) {
        if (videoListener != null) {
            videoListener.onVideoError(this, new ADSuyiError(errCode, errMsg));
        }
    }

    public void callVideoLoad() {
        if (videoListener != null) {
            videoListener.onVideoLoad(this);
        }
    }

    public void callRenderSuccess() {
        if (getAdListener() != null) {
            getAdListener().onRenderSuccess(this);
        }
    }

    public void callRenderFailed(int errCode, String errMsg) {
        if (getAdListener() != null) {
            getAdListener().onRenderFailed(this, errCode, errMsg);
        }
    }

    public void callExpose() {
        if (getAdListener() != null) {
            getAdListener().onAdExpose(this);
        }
    }

    public void callClose() {
        if (getAdListener() != null) {
            getAdListener().onAdClose(this);
        }
    }

    public void callClick() {
        if (getAdListener() != null) {
            getAdListener().onAdClick(this);
        }
    }

    public void callViewShow() {
        if (getAdListener() != null) {
            getAdListener().onViewShow(this);
        }
    }

    public void callViewHide() {
        if (getAdListener() != null) {
            getAdListener().onViewHide(this);
        }
    }

    public void setEcpm(int ecpm) {
        // The incoming integer is converted by PriceConverter.toYuan. The result is stored for
        // getCPM and also passed to setBidECPMYuan.
        this.ecpm = PriceConverter.toYuan(ecpm);

        setBidECPMYuan(this.ecpm);
    }

    /**
     * 用于客户端竞价回调结果
     */
    @Deprecated
    public void adapterBiddingResult(int type, ArrayList<Double> secondPrice) {

    }

    public void adapterBiddingCentResult(int type, ArrayList<Integer> secondPrice) {

    }

    public void setBidCallback(final ADSuyiBidAdapterCallback bidCallback) {
        // onSuccess is called at once. The response reads ecpm, posName and posId when its getters
        // run, not when it is created, so later setter calls change what the bidder sees.
        bidCallback.onSuccess(new ADSuyiBidResponsed() {
            @Override
            public double getCPM() {
                return ADBaseNativeInfo.this.ecpm;
            }

            @Override
            public String getToken() {
                return "";
            }

            @Override
            public String getPlatform() {
                return ADBaseNativeInfo.this.posName;
            }

            @Override
            public String getPlatformPosId() {
                return ADBaseNativeInfo.this.posId;
            }

            @Override
            public ADSuyiBidNotice getNotice() {
                return new ADSuyiBidNotice() {
                    // A win is reported with type 99. The second prices are passed both as the
                    // given doubles and as the cent list from PriceConverter.toCentList, so an
                    // adapter can override whichever form it needs.
                    @Override
                    public void sendWinNotice(ArrayList<Double> secondPriceInfo) {
                        // 给win
                        adapterBiddingResult(99, secondPriceInfo);
                        adapterBiddingCentResult(99, PriceConverter.toCentList(secondPriceInfo));
                    }

                    @Override
                    public void sendLossNotice(int lossReason, ArrayList<Double> secondPriceInfo) {
                        // 给loss
                        adapterBiddingResult(lossReason, secondPriceInfo);
                        adapterBiddingCentResult(lossReason, PriceConverter.toCentList(secondPriceInfo));
                    }
                };
            }
        });
    }
}
