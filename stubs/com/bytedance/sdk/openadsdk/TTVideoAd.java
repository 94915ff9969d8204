// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), an ad service that cannot be had here:
// what the full-screen and rewarded videos share: showing opens the SDK's video activity for the ad,
// which reports show, click, completion, skip and close back to it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdManager;

import java.util.HashMap;
import java.util.Map;

public abstract class TTVideoAd implements TTClientBidding {
    public static final long VIDEO_MILLIS = 15000;
    public static final String EXTRA_AD = "tt_video_ad";
    public static final Map<Integer, TTVideoAd> showing = new HashMap<>();
    public static int nextId;

    public final AdSlot slot;
    public final MediationAdManager mediationManager;

    public TTVideoAd(AdSlot slot) {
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

    final void open(Activity activity, Class<? extends Activity> activityClass) {
        if (activity == null || !mediationManager.isReady()) {
            return;
        }
        mediationManager.ready = false;
        int id = ++nextId;
        showing.put(id, this);
        activity.startActivity(new Intent(activity, activityClass).putExtra(EXTRA_AD, id));
    }

    public abstract String describe();

    public abstract boolean canSkip();

    public abstract void shown();

    public abstract void clicked();

    public abstract void completed();

    public abstract void skipped();

    public abstract void closed();
}
