/*
 * Wraps a Toutiao express ad as a draw video ad and turns the SDK's express and video callbacks
 * into the base class's expose, click and video events. The constructor registers this object as
 * both listeners. Only for an Activity context does it also register a dislike callback, which
 * closes the ad. render asks the SDK to render, and getMediaView places the express view in a
 * container sized by the width and height given at construction.
 */
package cn.zalretro.adsuyi.adapter.toutiao.info;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import cn.zalretro.adsuyi.ad.adapter.bean.ADDrawVodInfo;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class ExpressVodInfo extends ADDrawVodInfo<TTNativeExpressAd> implements TTNativeExpressAd.ExpressAdInteractionListener, TTNativeExpressAd.ExpressVideoAdListener {

    public RelativeLayout mediaLayout;
    public int width;
    public int height;

    public ExpressVodInfo(TTNativeExpressAd tTNativeExpressAd,Context context,int width,int height) {
        super(tTNativeExpressAd);
        this.width = width;
        this.height = height;
        tTNativeExpressAd.setExpressInteractionListener(this);
        tTNativeExpressAd.setVideoAdListener(this);
        if(null != context && context instanceof Activity){
            tTNativeExpressAd.setDislikeCallback((Activity) context,new DrawVodDislikeCallback(this));
        }
    }

    @Override
    public View getMediaView(@NonNull ViewGroup viewGroup) {
        // The container is built once, on the first call with a non-null parent, and reused after
        // that; if that first call passes null, null is returned.
        if (null == mediaLayout && viewGroup != null) {
            mediaLayout = new RelativeLayout(viewGroup.getContext());
            // Width and height go straight into the layout params, so they act as pixel sizes or
            // layout constants.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width,height);
            mediaLayout.setLayoutParams(params);
            mediaLayout.addView(getAdInfo().getExpressAdView());
        }
        return mediaLayout;
    }

    @Override
    public boolean hasExpired() {
        // With no ad or no mediation manager the ad is treated as expired.
        if(getAdInfo() != null && getAdInfo().getMediationManager() != null){
            return !getAdInfo().getMediationManager().isReady();
        }
        return true;
    }

    @Override
    public void releaseAdapter() {
        if(getAdInfo() != null){
            getAdInfo().destroy();
        }
    }

    @Override
    public void render(@NonNull ViewGroup viewGroup) {
        if(getAdInfo() != null){
            getAdInfo().render();
        }
    }

    @Override
    public void onAdShow(View view, int i) {
        callExpose();
    }

    @Override
    public void onAdClicked(View view, int i) {
        callClick();
    }

    @Override
    public void onRenderFail(View view, String s, int i) {
        callVideoError(i,s);
    }

    @Override
    public void onRenderSuccess(View view, float v, float v1) {

    }

    @Override
    public void onVideoLoad() {
        callVideoLoad();
    }

    @Override
    public void onVideoError(int i, int i1) {
        // The second SDK code is kept only in the message text.
        callVideoError(i,"extraCode : "+i1);
    }

    @Override
    public void onVideoAdStartPlay() {
        callVideoStart();
    }

    @Override
    public void onVideoAdPaused() {
        callVideoPause();
    }

    @Override
    public void onVideoAdContinuePlay() {
    }

    @Override
    public void onProgressUpdate(long l, long l1) {

    }

    @Override
    public void onVideoAdComplete() {
        callVideoFinish();
    }

    @Override
    public void onClickRetry() {
        /**
         * 视频“重试按钮”被点击
         */
    }
}
