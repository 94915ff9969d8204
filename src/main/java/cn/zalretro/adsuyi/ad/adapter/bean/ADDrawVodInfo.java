/*
 * Wraps a platform's draw video ad object with a position id and name. Video events go to the
 * video listener, and expose, close and click events go to the ad listener; each is skipped while
 * its listener is null. At this level getMediaView returns null, and the render, click and release
 * hooks do nothing.
 */
package cn.zalretro.adsuyi.ad.adapter.bean;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.zalretro.adsuyi.ad.adapter.listener.ADDrawVodListener;
import cn.zalretro.adsuyi.ad.data.ADSuyiBaseAdInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiDrawVodAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiDrawVodVideoListener;

/**
 * 包装类的基类
 */
public class ADDrawVodInfo<T> extends ADSuyiBaseAdInfo<ADDrawVodListener, T> implements ADSuyiDrawVodAdInfo {

    public T adInfo;
    public ADSuyiDrawVodVideoListener videoListener;

    @Deprecated
    @Override
    public T getAdapterAdInfo() {
        // Returns null regardless of the wrapped object; getAdInfo returns the object itself.
        return null;
    }

    public ADDrawVodInfo(T adInfo) {
        this.adInfo = adInfo;
    }

    public T getAdInfo() {
        return adInfo;
    }

    /**
     * Set by setPosId and setPosName; this class has no getters for them.
     */
    public String posId;
    public String posName;

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setPosName(String posName) {
        this.posName = posName;
    }

    @Override
    public boolean hasExpired() {
        return false;
    }

    @Override
    public View getMediaView(@NonNull ViewGroup container) {
        return null;
    }

    @Override
    public void onAdContainerClick(View anchorView) {

    }

    @Override
    public void onActionClick(ViewGroup anchorView, View clickView) {

    }

    @Override
    public void onCloseClick(View anchorView) {

    }

    @Override
    public void setVideoListener(ADSuyiDrawVodVideoListener videoListener) {
        this.videoListener = videoListener;
    }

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

    /**
     * The code and message are wrapped in an ADSuyiError before being passed on.
     */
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

    @Override
    public void render(@NonNull ViewGroup container) {

    }

    /**
     * Declared final, so subclasses cannot add logic through this hook; releaseAdapter stays
     * overridable.
     */
    @Override
    public final void releaseNb() {

    }

    @Override
    public void releaseAdapter() {

    }

}
