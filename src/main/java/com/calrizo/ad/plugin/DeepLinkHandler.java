/*
 * Opens deep links and plain URLs as ACTION_VIEW intents, and keeps a per-ad map of
 * AdActionTracker objects keyed by ad id. lastOpenTime is the shared throttle state. canOpen
 * refuses within 5 seconds of the last stamp. openDeepLinkWithTask and openUrl stamp it after a
 * launch, and removeTask resets it to zero. openDeepLinkWithTask also marks the ad in
 * AdStateStore, and 1.5 seconds later on the main thread it reports through the tracker only if
 * that state completed. A tracker must be registered with putTask first for its callbacks to run.
 */
package com.calrizo.ad.plugin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calrizo.biz.utils.LogUtils;
import com.calrizo.ad.config.AdActionTracker;

import java.util.HashMap;
import java.util.Map;

public class DeepLinkHandler {
    /**
     * Lazily created process-wide instance; the class has a private constructor, so getInstance is
     * the only way in.
     */
    private static DeepLinkHandler instance;
    private long lastOpenTime;
    /**
     * Keyed by getAdId(); putting a second tracker with the same ad id replaces the first.
     */
    private Map<String, AdActionTracker> tasks = new HashMap<>();
    /**
     * Bound to the main looper, so the delayed deep-link check runs on the main thread.
     */
    private Handler handler;

    private DeepLinkHandler() {
        handler = new Handler(Looper.getMainLooper());
    }

    public static DeepLinkHandler getInstance() {
        if (instance == null) {
            synchronized (DeepLinkHandler.class) {
                if (instance == null) {
                    instance = new DeepLinkHandler();
                }
            }
        }
        return instance;
    }

    private void updateLastOpenTime() {
        lastOpenTime = System.currentTimeMillis();
    }

    public AdActionTracker getTask(String adId) {
        return tasks.get(adId);
    }

    public void putTask(AdActionTracker adActionTracker) {
        if (adActionTracker != null) {
            tasks.put(adActionTracker.getAdId(), adActionTracker);
        }
    }

    /**
     * 连续调起app需要间隔5秒
     *
     * @return true 距上次调起已超过5秒，并记录本次时间 false 间隔不足5秒
     */
    public boolean canOpen() {
        // Worked example: with the last stamp at 10,000 ms, a call at 15,000 gives a difference of
        // 5,000, which is not above 5,000, so it returns false; a call at 15,001 passes. The
        // initial stamp is 0, so the first call passes.
        if (System.currentTimeMillis() - lastOpenTime <= 5 * 1000) {
            return false;
        }
        // A true result itself starts a new 5-second window, even if the caller then opens
        // nothing.
        updateLastOpenTime();
        return true;
    }

    public boolean openDeepLink(Context context, String deepLinkUrl) {
        try {
            // Unlike the other open methods, this one never updates lastOpenTime.
            if (context == null || TextUtils.isEmpty(deepLinkUrl)) {
                return false;
            }
            Uri uri = Uri.parse(deepLinkUrl);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            // NEW_TASK lets a non-activity context start the activity; CLEAR_TASK, which requires
            // NEW_TASK, clears any existing task of the target before it starts.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean openDeepLinkWithTask(Context context, String deepLinkUrl, final String adId) {
        try {
            // An unknown ad id yields null; the launch still proceeds, only the tracker callbacks
            // are skipped.
            final AdActionTracker adActionTracker = tasks.get(adId);
            if (adActionTracker != null) {
                // Runs before startActivity, so it fires even when the launch then throws and the
                // method returns false.
                adActionTracker.onDeepLinkOpen();
            }
            Uri uri = Uri.parse(deepLinkUrl);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            // Reached only after startActivity returned, so a failed launch leaves the throttle
            // untouched.
            updateLastOpenTime();
            // State 1 is set before scheduling, so the runnable reads what happened during the
            // following 1500 ms.
            AdStateStore.getInstance().setState(adId, 1);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A completed state is treated as the app having gone to the background, and
                    // only then is the deep link reported.
                    if (AdStateStore.getInstance().isStateCompleted(adId)) {
                        LogUtils.e("当前应用处于后台，deeplink可上报");
                        if (adActionTracker != null) {
                            adActionTracker.reportDeepLink();
                        }
                    } else {
                        LogUtils.e("当前应用处于前台，deeplink禁止上报");
                    }
                    // Cleared on both branches so the next open of the same ad starts without
                    // stale state.
                    AdStateStore.getInstance().removeState(adId);
                }
            }, 1500);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void removeTask(String adId) {
        // Resetting to 0 makes the next canOpen return true at once.
        lastOpenTime = 0;
        try {
            tasks.remove(adId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * No null or empty checks here; failures from parsing or launching surface as exceptions and
     * return false.
     */
    public boolean openUrl(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            updateLastOpenTime();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
