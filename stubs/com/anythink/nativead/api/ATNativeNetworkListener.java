/*
 * Stand-in for the AnyThink (TopOn) ad SDK (com.anythink), an ad service that can't be had here.
 * Holds the members this project calls.
 */
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

/** Answers a native ad request (on the main thread). */
public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);
}
