/*
 * Wraps a platform's native express ad and turns the attach and detach of its rendered view into
 * show and hide callbacks. render first lets the subclass draw into the group through
 * adapterRender. On the first call only, it then takes the group's first child as the ad view and
 * binds an attach listener to it. A detach removes that listener before reporting hide, so each
 * bound view reports hide at most once. releaseNb removes the listener as well.
 */
package cn.zalretro.adsuyi.ad.adapter.bean;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.zalretro.adsuyi.ad.data.ADSuyiNativeExpressAdInfo;

public class ADNativeExpressInfo<T> extends ADBaseNativeInfo<T> implements ADSuyiNativeExpressAdInfo {

    public View adView;

    public boolean rendered;

    public ADNativeExpressInfo(T adapterAdInfo) {
        super(adapterAdInfo);
    }

    public static void unbindListener(ADNativeExpressInfo nb){
        nb.detachListener();
    }

    public View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            callViewShow();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            unbindListener(ADNativeExpressInfo.this);
            callViewHide();
        }
    };

    public final void detachListener(){
        if (adView != null)
            adView.removeOnAttachStateChangeListener(attachListener);
    }

    public void adapterRender(ViewGroup viewGroup){}

    @Deprecated
    @Override
    public void render(@NonNull ViewGroup viewGroup) {
        adapterRender(viewGroup);
        // Later render calls still run adapterRender but never rebind, so adView stays the first
        // view found; if the group was empty on the first call, no listener is ever bound.
        if (!rendered){
            rendered = true;
            if (viewGroup != null && viewGroup.getChildCount() > 0){
                adView = viewGroup.getChildAt(0);
                if (adView != null){
                    adView.addOnAttachStateChangeListener(attachListener);
                }
            }
        }
    }

    @Override
    public View getNativeExpressAdView(@NonNull ViewGroup viewGroup) {
        return null;
    }

    @Override
    public boolean hasExpired() {
        return false;
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    @Deprecated
    @Override
    public final T getAdapterAdInfo() {
        return super.getAdapterAdInfo();
    }

    @Override
    public final void releaseNb() {
        detachListener();
    }
}
