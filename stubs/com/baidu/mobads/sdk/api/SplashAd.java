// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): a splash ad. load() answers on the
// main thread (the SDK's error for a missing ad place id). show(container) draws it; it is present
// once in a window, a click opens its landing page, which the user closes LANDING_PAGE_MILLIS later,
// and the splash dismisses itself after SHOW_MILLIS or when its close button is pressed.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class SplashAd extends BiddingAd {
    public static final long SHOW_MILLIS = 5000;
    public static final long LANDING_PAGE_MILLIS = 2000;

    public final Context context;
    public final RequestParameters parameters;
    public final SplashInteractionListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public AdView adView;
    public boolean dismissed;
    public boolean destroyed;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        super(adPlaceId);
        this.context = context;
        this.parameters = parameters;
        this.listener = listener;
    }

    public void load() {
        final int error = BDAdConfig.check(adPlaceId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error != 0) {
                    listener.onAdFailed(BDAdConfig.ERROR_PLACE_ID_MESSAGE);
                } else {
                    listener.onADLoaded();
                }
            }
        });
    }

    public void show(ViewGroup container) {
        if (container == null || destroyed) {
            return;
        }
        adView = new AdView(container.getContext(), "Baidu splash " + adPlaceId,
                new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdPresent();
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClick();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listener.onLpClosed();
                            }
                        }, LANDING_PAGE_MILLIS);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, SHOW_MILLIS);
    }

    public void dismiss() {
        if (dismissed || destroyed) {
            return;
        }
        dismissed = true;
        if (adView != null) {
            adView.remove();
        }
        listener.onAdDismissed();
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.remove();
        }
    }
}
