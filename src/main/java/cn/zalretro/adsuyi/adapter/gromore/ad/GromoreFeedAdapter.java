/*
 * Wraps a Gromore TTFeedAd template feed ad for the ADSuyi native-express pipeline and passes its
 * show, click and close events on as callExpose, callClick and callClose. getNativeExpressAdView
 * registers this object as the ad's render listener, and as its dislike callback when the context
 * is an Activity, before it returns the ad's view. Events therefore reach the base class only
 * after that call. adapterRender asks the ad to render, and releaseAdapter destroys it.
 */
package cn.zalretro.adsuyi.adapter.gromore.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.zalretro.adsuyi.ad.adapter.bean.ADNativeExpressInfo;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

/**
 * description：Gromore信息流模板广告适配器，实现渲染回调和不喜欢（关闭）回调
 */

public class GromoreFeedAdapter extends ADNativeExpressInfo<TTFeedAd> implements MediationExpressRenderListener, TTAdDislike.DislikeInteractionCallback {
    /**
     * Used only to host the dislike dialog.
     */
    public Context context;

    public GromoreFeedAdapter(TTFeedAd minfo, Context context) {
        super(minfo);
        this.context = context;
    }

    /**
     * description：渲染模板广告
     * @param viewGroup 广告容器
     */
    @Override
    public void adapterRender(@NonNull ViewGroup viewGroup) {
        if(getAdInfo() != null){
            getAdInfo().render();
        }
    }

    @Override
    public View getNativeExpressAdView(@NonNull ViewGroup viewGroup) {
        ADSuyiViewUtil.releaseClickTouchListener(viewGroup);
        if(getAdInfo() != null){
            // The dislike callback needs an Activity host. With any other context, onSelected is
            // never wired, so callClose is never reported.
            if(context != null && context instanceof Activity){
                getAdInfo().setDislikeCallback((Activity) context,this);
            }
            getAdInfo().setExpressRenderListener(this);
            return getAdInfo().getAdView();
        }
        return null;
    }

    @Override
    public void releaseAdapter() {
        if(getAdInfo() != null){
            getAdInfo().destroy();
        }

    }

    @Override
    public void onAdClick() {
        callClick();
    }
    @Override
    public void onAdShow() {
        callExpose();
    }
    @Override
    public void onRenderFail(View view, String s, int i) {

    }
    @Override
    public void onRenderSuccess(View view, float v, float v1, boolean b) {

    }

    /**
     * 关闭
     */
    @Override
    public void onSelected(int i, String s, boolean b) {
        // Any dislike choice closes the ad, whatever index, reason or flag is passed.
        callClose();
    }

    @Override
    public void onShow() {
        callExpose();
    }

    @Override
    public void onCancel() {
    }
}
