package com.syritor.typelist.view.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The feed row's ad information area (FeedViewHolder.adInfoView); the feed names it but sets
 * nothing on it.
 */
public class NativeADUnifiedAdInfoView extends FrameLayout {
    public NativeADUnifiedAdInfoView(Context context) {
        super(context);
    }

    public NativeADUnifiedAdInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
