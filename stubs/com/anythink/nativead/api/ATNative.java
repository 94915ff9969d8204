/*
 * Stand-in for the AnyThink (TopOn) ad SDK (com.anythink), an ad service that can't be had here.
 * Holds the members this project calls.
 */
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.AdError;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads native ads of one placement. Each request answers on the main thread: an empty placement
 * id gets an AdError, any other request gets one ad, made from the placement and the size given in
 * the local extras ("key_width", "key_height"), which waits in the cache for getNativeAd.
 */
public class ATNative {
    private final Context context;
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private final Map<String, Object> localExtra = new HashMap<>();
    private final ArrayDeque<NativeAd> cache = new ArrayDeque<>();
    private int requests;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
        localExtra.putAll(extra);
    }

    public void makeAdRequest() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.trim().isEmpty()) {
                listener.onNativeAdLoadFail(new AdError("3001", "placementId is empty"));
                return;
            }
            requests++;
            Object width = localExtra.get("key_width");
            Object height = localExtra.get("key_height");
            String size = width != null && height != null ? width + "x" + height : "auto";
            cache.add(new NativeAd(placementId, new ATNativeMaterial("广告 " + placementId + " #" + requests,
                    "原生广告 " + size, "查看详情", "", "")));
            listener.onNativeAdLoaded();
        });
    }

    /** The next loaded ad (each ad is handed out once), or null when none is loaded. */
    public NativeAd getNativeAd() {
        return cache.poll();
    }
}
