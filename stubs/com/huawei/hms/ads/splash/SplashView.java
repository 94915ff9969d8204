// Stand-in for the Huawei HMS Ads Kit (com.huawei.hms.ads), an ad service that cannot be had here: the
// splash view: load serves an ad made from the slot id and orientation (on the main thread); once
// the view is on screen the ad shows for SHOW_MILLIS and is then dismissed; a click on it reaches
// the display listener, its close button dismisses it at once.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.AdView;

public class SplashView extends FrameLayout {
    public static final long SHOW_MILLIS = 5000L;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public SplashAdDisplayListener displayListener;
    public SplashAdLoadListener loadListener;
    public AdView adView;
    public boolean showed;
    public boolean dismissed;
    public final Runnable dismiss = new Runnable() {
        @Override
        public void run() {
            if (!dismissed && loadListener != null) {
                dismissed = true;
                loadListener.onAdDismissed();
            }
        }
    };

    public SplashView(Context context) {
        super(context);
    }

    public void setAdDisplayListener(SplashAdDisplayListener displayListener) {
        this.displayListener = displayListener;
    }

    public void load(final String adId, final int orientation, AdParam adParam, final SplashAdLoadListener listener) {
        this.loadListener = listener;
        final int error = AdParam.check(adId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loadListener == null) {
                    return;
                }
                if (error >= 0) {
                    listener.onAdFailedToLoad(error);
                    return;
                }
                adView = new AdView(getContext(), "HUAWEI Ads splash " + adId + (orientation == 1 ? " portrait" : " landscape"),
                        new Runnable() {
                            @Override
                            public void run() {
                                if (displayListener != null) {
                                    displayListener.onAdClick();
                                }
                            }
                        }, dismiss);
                addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                listener.onAdLoaded();
                if (isAttachedToWindow()) {
                    onShown();
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onShown();
    }

    public final void onShown() {
        if (adView != null && !showed) {
            showed = true;
            if (displayListener != null) {
                displayListener.onAdShowed();
            }
            handler.postDelayed(dismiss, SHOW_MILLIS);
        }
    }

    public void destroyView() {
        handler.removeCallbacks(dismiss);
        removeAllViews();
        loadListener = null;
        displayListener = null;
    }

    public static class SplashAdLoadListener {
        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }
}
