/*
 * Stand-in for the AnyThink (TopOn) ad SDK (com.anythink), an ad service that can't be had here.
 * Holds the members this project calls.
 */
package com.anythink.nativead.api;

import android.content.Context;
import android.util.AttributeSet;

/** The container of a native ad as the app's layouts place it. */
public class ATNativeView extends ATNativeAdView {
    public ATNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
