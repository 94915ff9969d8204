/*
 * Stand-in for the AnyThink (TopOn) ad SDK (com.anythink), an ad service that can't be had here.
 * Holds the members this project calls.
 */
package com.anythink.nativead.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The container a native ad is shown in. */
public class ATNativeAdView extends FrameLayout {
    public ATNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
