// Stand-in for the Huawei HMS Ads Kit (com.huawei.hms.ads), an ad service that cannot be had here: the
// rewarded video: loadAd serves an ad made from the slot id (on the main thread); show plays it in a
// full-screen window for VIDEO_MILLIS, after which the reward is granted; closing it earlier grants
// none. Showing an ad that is not loaded fails with ErrorCode NOT_LOADED.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.AdDialog;
import com.huawei.hms.ads.AdParam;

public class RewardAd {
    public static final long VIDEO_MILLIS = 15000L;
    public static final int NOT_LOADED = 1;
    public final Context context;
    public final String adId;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean loaded;
    public boolean destroyed;
    public boolean rewarded;
    public AdDialog dialog;

    public RewardAd(Context context, String adId) {
        this.context = context;
        this.adId = adId;
    }

    public void loadAd(AdParam adParam, final RewardAdLoadListener listener) {
        final int error = AdParam.check(adId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) {
                    return;
                }
                if (error >= 0) {
                    listener.onRewardAdFailedToLoad(error);
                } else {
                    loaded = true;
                    listener.onRewardedLoaded();
                }
            }
        });
    }

    public void show(Activity activity, final RewardAdStatusListener listener) {
        if (!loaded || destroyed) {
            listener.onRewardAdFailedToShow(NOT_LOADED);
            return;
        }
        loaded = false;
        final Runnable grant = new Runnable() {
            @Override
            public void run() {
                rewarded = true;
                listener.onRewarded(new Reward());
            }
        };
        dialog = new AdDialog(activity, "HUAWEI Ads reward video " + adId, null, new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(grant);
                listener.onRewardAdClosed();
            }
        });
        dialog.show();
        listener.onRewardAdOpened();
        handler.postDelayed(grant, VIDEO_MILLIS);
    }

    public void destroy() {
        destroyed = true;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
