package com.calrizo.biz.utils;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Takes each view out of its parent.
     */
    public static void releaseViews(View... views) {
        for (View view : views) {
            removeFromParent(view);
        }
    }

    /**
     * Adds the view to the parent after taking it from any earlier parent.
     */
    public static void addView(ViewGroup parent, View view, ViewGroup.LayoutParams params) {
        if (parent == null || view == null) {
            return;
        }
        removeFromParent(view);
        if (params != null) {
            parent.addView(view, params);
        } else {
            parent.addView(view);
        }
    }

    /**
     * Adds the view with its own layout params.
     */
    public static void addView(ViewGroup parent, View view) {
        addView(parent, view, null);
    }

    public static ViewGroup.LayoutParams matchParentParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Adds a media (video) view filling the container.
     */
    public static void addMediaView(ViewGroup container, View mediaView) {
        addView(container, mediaView, matchParentParams());
    }
}
