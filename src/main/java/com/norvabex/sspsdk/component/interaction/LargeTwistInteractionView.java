package com.norvabex.sspsdk.component.interaction;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * Twist prompt of the landscape and framed layouts: the twist view with its title beside the
 * ring.
 */
public class LargeTwistInteractionView extends TwistInteractionView {
    public LargeTwistInteractionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }
}
