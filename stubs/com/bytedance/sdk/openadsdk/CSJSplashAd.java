// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), an ad service that cannot be had here:
// a splash ad: showSplashView draws it in the container and reports its show; a click reports a
// click, "skip" closes it as skipped (close type 1), and after SHOW_MILLIS it closes by itself
// (close type 2).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdManager;

public class CSJSplashAd implements TTClientBidding {
    public static final long SHOW_MILLIS = 5000;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public final Context context;
    public final AdSlot slot;
    public final MediationAdManager mediationManager;
    public SplashAdListener listener;
    public boolean skipHidden;
    public boolean closed;
    public TTAdView view;

    public CSJSplashAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
        this.mediationManager = new MediationAdManager(slot.codeId);
    }

    public void win(Double price) {
        mediationManager.win(price);
    }

    public void loss(Double price, String reason, String winBidder) {
        mediationManager.loss(price, reason);
    }

    public MediationAdManager getMediationManager() {
        return mediationManager;
    }

    public void hideSkipButton() {
        skipHidden = true;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void showSplashView(ViewGroup container) {
        if (container == null || !mediationManager.isReady()) {
            return;
        }
        mediationManager.ready = false;
        view = new TTAdView(container.getContext(), "Pangle splash " + slot.codeId, new Runnable() {
            @Override
            public void run() {
                if (listener != null && !closed) {
                    listener.onSplashAdClick(CSJSplashAd.this);
                }
            }
        }, null, skipHidden ? null : new Runnable() {
            @Override
            public void run() {
                close(1);
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onSplashAdShow(this);
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                close(2);
            }
        }, SHOW_MILLIS);
    }

    void close(int closeType) {
        if (closed) {
            return;
        }
        closed = true;
        if (listener != null) {
            listener.onSplashAdClose(this, closeType);
        }
    }
}
