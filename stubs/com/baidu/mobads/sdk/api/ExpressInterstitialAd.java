// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): an express interstitial. load()
// answers on the main thread with the loaded and cached ad (or onNoAd with the SDK's error for a
// missing ad place id). show(activity) lays the ad in a RelativeLayout over the activity's content;
// exposure once in a window, a click on it reports a click, its close button closes it; destroy()
// takes it away without a callback.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class ExpressInterstitialAd extends BiddingAd {
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ExpressInterstitialListener listener;
    public boolean loaded;
    public RelativeLayout layer;
    public AdView adView;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        super(adPlaceId);
        this.context = context;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        final int error = BDAdConfig.check(adPlaceId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (error != 0) {
                    listener.onNoAd(error, BDAdConfig.ERROR_PLACE_ID_MESSAGE);
                    return;
                }
                loaded = true;
                listener.onADLoaded();
                listener.onAdCacheSuccess();
            }
        });
    }

    public void show(Activity activity) {
        if (!loaded || activity == null || listener == null) {
            return;
        }
        layer = new RelativeLayout(activity);
        adView = new AdView(activity, "Baidu interstitial " + adPlaceId,
                new Runnable() {
                    @Override
                    public void run() {
                        listener.onADExposed();
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClick();
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        destroy();
                        listener.onAdClose();
                    }
                });
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        layer.addView(adView, lp);
        activity.addContentView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void destroy() {
        if (layer != null && layer.getParent() instanceof ViewGroup) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
        layer = null;
    }
}
