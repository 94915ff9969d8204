// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), an ad service that cannot be had here: the
// rewarded video: show plays it in a full-screen window over the activity; after VIDEO_MILLIS the
// video ends and the reward is verified (with the request's reward callback data); a click on it is
// the ad's click; its "X" closes the page.
package com.kwad.sdk.api;

import android.app.Activity;

import com.kwad.components.core.AdData;
import com.kwad.components.core.AdDialog;

import java.util.HashMap;
import java.util.Map;

public class KsRewardVideoAd extends AdData {
    public static final long VIDEO_MILLIS = 15000;
    public RewardAdInteractionListener listener;
    public AdDialog dialog;

    public KsRewardVideoAd(KsScene scene, int number) {
        super("reward video", scene, number);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        if (activity == null || shown || listener == null) {
            return;
        }
        shown = true;
        final RewardAdInteractionListener l = listener;
        final Runnable end = new Runnable() {
            @Override
            public void run() {
                l.onVideoPlayEnd();
                Map<String, Object> reward = new HashMap<>();
                if (scene.rewardCallbackExtraData != null) {
                    reward.putAll(scene.rewardCallbackExtraData);
                }
                l.onRewardVerify(reward);
            }
        };
        dialog = new AdDialog(activity, text(), new Runnable() {
            @Override
            public void run() {
                l.onAdClicked();
            }
        }, new Runnable() {
            @Override
            public void run() {
                MAIN.removeCallbacks(end);
                l.onPageDismiss();
            }
        });
        dialog.show();
        l.onVideoPlayStart();
        MAIN.postDelayed(end, VIDEO_MILLIS);
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onRewardVerify();

        void onRewardVerify(Map<String, Object> extraInfo);

        void onExtraRewardVerify(int extraRewardType);

        void onRewardStepVerify(int taskType, int currentTaskStatus);
    }
}
