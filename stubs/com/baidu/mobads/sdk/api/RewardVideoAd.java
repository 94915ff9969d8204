// Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api): a rewarded video. load() answers on
// the main thread with the loaded and cached video (or the SDK's error for a missing ad place id).
// show() puts the video over the activity it was made with; it plays for PLAY_MILLIS, then verifies
// the reward and completes; a click on it reports a click, its close button closes it.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class RewardVideoAd extends BiddingAd {
    public static final long PLAY_MILLIS = 3000;

    public final Context context;
    public final RewardVideoAdListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean showDialogOnSkip;
    public int downloadAppConfirmPolicy;
    public String userId;
    public String extraInfo;
    public boolean loaded;
    public AdView adView;
    public float playScale;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        super(adPlaceId);
        this.context = context;
        this.listener = listener;
    }

    public void setShowDialogOnSkip(boolean showDialogOnSkip) {
        this.showDialogOnSkip = showDialogOnSkip;
    }

    public void setDownloadAppConfirmPolicy(int policy) {
        this.downloadAppConfirmPolicy = policy;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void load() {
        final int error = BDAdConfig.check(adPlaceId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error != 0) {
                    listener.onAdFailed(BDAdConfig.ERROR_PLACE_ID_MESSAGE);
                    return;
                }
                loaded = true;
                listener.onAdLoaded();
                listener.onVideoDownloadSuccess();
            }
        });
    }

    public void show() {
        if (!loaded || !(context instanceof Activity)) {
            return;
        }
        adView = new AdView(context, "Baidu reward video " + adPlaceId,
                new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdShow();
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
                        handler.removeCallbacksAndMessages(null);
                        adView.remove();
                        listener.onAdClose(playScale);
                    }
                });
        ((Activity) context).addContentView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playScale = 1f;
                listener.onRewardVerify(true);
                listener.playCompletion();
            }
        }, PLAY_MILLIS);
    }

    public interface RewardVideoAdListener {
        void onAdLoaded();

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onAdShow();

        void onAdClick();

        void onRewardVerify(boolean rewardVerify);

        void playCompletion();

        void onAdClose(float playScale);
    }
}
