package com.norvabex.sspsdk.ssp.fullscreen;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norvabex.sspsdk.IQyFullScreenAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.adtype.AdEvent;
import com.norvabex.sspsdk.component.imageview2.QYImageView2;
import com.norvabex.sspsdk.core.action.LaunchHandler;
import com.norvabex.sspsdk.core.callback.ResultCallback;
import com.norvabex.sspsdk.tracking.AdInfo;
import com.norvabex.sspsdk.tracking2.AdManager;

import java.util.Map;

/**
 * A loaded full-screen (interstitial) image ad. showAd lays a FullScreenAdView over the
 * activity's content; its show, clicks and close (by the close icon or at the end of the
 * countdown) go to the ad's tracking and to the listener.
 */
public class FullScreenAd implements IQyFullScreenAd, FullScreenAdListener {
    private final AdInfo ad;
    private final QyAdSlot slot;
    private AdInteractionListener listener;
    private Activity activity;
    private FullScreenAdView view;
    private boolean clicked;

    public FullScreenAd(AdInfo ad, QyAdSlot slot) {
        this.ad = ad;
        this.slot = slot;
    }

    @Override
    public Map<String, String> getAdExtra() {
        return ad.getAdExtra();
    }

    @Override
    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAd(Activity activity) {
        if (view != null) {
            return;
        }
        this.activity = activity;
        view = new FullScreenAdView(activity);
        view.bind(ad, slot, this, new ResultCallback<Integer>() {
            @Override
            public void onResult(Integer result) {
                close();
            }
        });
        QYImageView2 creative = new QYImageView2(activity);
        creative.loadImage(ad.getCreativeUrl());
        view.setMainCreative(creative, view.aspectRatio);
        view.buildLayout();
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.show();
    }

    private void close() {
        if (view == null) {
            return;
        }
        view.release();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
        AdManager.getInstance().trackEvent(ad, AdEvent.AD_EVENT_CLOSE, null);
        if (listener != null) {
            listener.onAdClose();
        }
    }

    @Override
    public void destroy() {
        close();
        listener = null;
    }

    @Override
    public void onViewCreated(FullScreenAdView view) {
    }

    @Override
    public void onShow() {
        AdManager.getInstance().trackEvent(ad, AdEvent.AD_EVENT_IMPRESSION, null);
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onDispatchTouchEvent(MotionEvent ev) {
    }

    @Override
    public boolean isClicked() {
        return clicked;
    }

    @Override
    public void onClick(View view) {
        clicked = true;
        AdManager.getInstance().trackEvent(ad, AdEvent.AD_EVENT_CLICK, null);
        LaunchHandler.launch(activity, ad, null);
        if (listener != null) {
            listener.onAdClick();
        }
    }

    @Override
    public void onError(String message) {
        if (listener != null) {
            listener.onError(-1, message);
        }
    }

    @Override
    public void onProgress(long remainTime) {
    }

    @Override
    public void onVideoResume() {
    }

    @Override
    public void onVideoComplete() {
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    @Override
    public void onTimeOver() {
        close();
    }

    @Override
    public void onRelease() {
    }
}
