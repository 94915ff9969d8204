// Stand-in for the Huawei HMS Ads Kit (com.huawei.hms.ads), an ad service that cannot be had here: the
// interstitial: loadAd serves an ad made from the slot id (on the main thread); show opens it in a
// full-screen window whose click and close reach the listener.
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    public final Context context;
    public String adId;
    public AdListener adListener;
    public boolean loaded;
    public AdDialog dialog;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdParam adParam) {
        final int error = AdParam.check(adId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener == null) {
                    return;
                }
                if (error >= 0) {
                    adListener.onAdFailed(error);
                } else {
                    loaded = true;
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public void show(Activity activity) {
        if (!loaded || activity == null || adListener == null) {
            return;
        }
        loaded = false;
        dialog = new AdDialog(activity, "HUAWEI Ads interstitial " + adId, new Runnable() {
            @Override
            public void run() {
                adListener.onAdClicked();
                adListener.onAdLeave();
            }
        }, new Runnable() {
            @Override
            public void run() {
                adListener.onAdClosed();
            }
        });
        dialog.show();
        adListener.onAdOpened();
        adListener.onAdImpression();
    }
}
