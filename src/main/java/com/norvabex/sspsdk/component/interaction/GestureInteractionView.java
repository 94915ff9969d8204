package com.norvabex.sspsdk.component.interaction;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * Shake prompt of the landscape and framed layouts: the shake view with its title beside the
 * icon.
 */
public class GestureInteractionView extends ShakeInteractionView {
    public GestureInteractionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }
}
