/*
 * Stand-in for the AnyThink (TopOn) ad SDK (com.anythink), an ad service that can't be had here.
 * Holds the members this project calls.
 */
package com.anythink.nativead.api;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One loaded native ad (self-rendered). renderAdContainer puts the app's view into the ad's
 * container; prepare makes the given views clickable and adds the ad mark, whose tap closes the ad.
 * The impression is reported once, when the container is on screen.
 */
public class NativeAd {
    private final ATAdInfo adInfo;
    private final ATNativeMaterial material;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    private boolean impressed;

    NativeAd(String placementId, ATNativeMaterial material) {
        this.adInfo = new ATAdInfo(placementId);
        this.material = material;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        this.dislikeListener = listener;
    }

    public boolean isNativeExpress() {
        return false;
    }

    public ATNativeMaterial getAdMaterial() {
        return material;
    }

    public void renderAdContainer(ATNativeView container, View selfRenderView) {
        View content = selfRenderView;
        if (content == null) {
            TextView text = new TextView(container.getContext());
            text.setText(material.getTitle());
            content = text;
        }
        if (content.getParent() != null) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        container.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void prepare(ATNativeView container, ATNativePrepareInfo info) {
        List<View> clickViews = new ArrayList<>();
        FrameLayout.LayoutParams markParams = null;
        if (info == null) {
            clickViews.add(container);
        } else {
            clickViews.addAll(info.clickViews);
            if (info.mainImageView != null) clickViews.add(info.mainImageView);
            if (info instanceof ATNativePrepareExInfo) clickViews.addAll(((ATNativePrepareExInfo) info).creativeClickViews);
            markParams = info.choiceViewLayoutParams;
        }
        for (View v : clickViews) {
            v.setOnClickListener(view -> {
                if (eventListener != null) eventListener.onAdClicked(container, adInfo);
            });
        }
        TextView mark = new TextView(container.getContext());
        mark.setText("广告 ×");
        mark.setTextColor(Color.WHITE);
        mark.setBackgroundColor(0x66000000);
        if (markParams == null) {
            markParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
        }
        mark.setOnClickListener(view -> {
            if (dislikeListener != null) dislikeListener.onAdCloseButtonClick(container, adInfo);
        });
        container.addView(mark, markParams);
        if (container.isAttachedToWindow()) {
            impress(container);
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    impress(container);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    private void impress(ATNativeView container) {
        if (impressed || eventListener == null) return;
        impressed = true;
        eventListener.onAdImpressed(container, adInfo);
    }

    public void destory() {
        eventListener = null;
        dislikeListener = null;
    }
}
