package com.calrizo.core.presenter;

import android.content.Context;

/**
 * Render-side presenter of one shown ad: holds the ad and its info for the view of type V while
 * it is on screen; release drops them.
 */
public abstract class AdPresenter2<V, A, I> {
    public Context context;
    public A ad;
    public I adInfo;

    public AdPresenter2(Context context, A ad, I adInfo) {
        this.context = context;
        this.ad = ad;
        this.adInfo = adInfo;
    }

    /**
     * The three steps of a click on the shown ad, after its tracking and landing page: reported,
     * handed to the caller, done. Hooks for the presenters that follow them.
     */
    public void onClickReported() {
    }

    public void onClickDispatched() {
    }

    public void onClickFinished() {
    }

    public void release() {
        ad = null;
        adInfo = null;
    }
}
