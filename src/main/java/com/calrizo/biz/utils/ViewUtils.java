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

    /**
     * Adds a transparent view over the given part of the parent that takes long presses. area is
     * "left,top,right,bottom" in percent of the screen; minSizeDp is its least width and height.
     */
    public static void addLongPressArea(String area, ViewGroup parent, int minSizeDp, View.OnLongClickListener listener) {
        View view = areaView(area, parent, 0, minSizeDp, -1);
        if (view != null) {
            view.setOnLongClickListener(listener);
        }
    }

    /**
     * Adds a transparent view over the given part of the parent (as addLongPressArea, kept
     * topOffsetDp below the top, at child index) whose clicks are the parent's clicks.
     */
    public static void addClickArea(String area, final ViewGroup parent, int topOffsetDp, int minSizeDp, int index) {
        View view = areaView(area, parent, topOffsetDp, minSizeDp, index);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    parent.performClick();
                }
            });
        }
    }

    private static View areaView(String area, ViewGroup parent, int topOffsetDp, int minSizeDp, int index) {
        String[] parts = area.split(",");
        if (parts.length != 4) {
            return null;
        }
        int w = DensityUtils.getScreenWidth();
        int h = DensityUtils.getScreenHeight();
        try {
            int left = w * Integer.parseInt(parts[0].trim()) / 100;
            int top = Math.max(h * Integer.parseInt(parts[1].trim()) / 100, DensityUtils.dp2px(topOffsetDp));
            int right = w * Integer.parseInt(parts[2].trim()) / 100;
            int bottom = h * Integer.parseInt(parts[3].trim()) / 100;
            int min = DensityUtils.dp2px(minSizeDp);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(Math.max(right - left, min), Math.max(bottom - top, min));
            params.leftMargin = left;
            params.topMargin = top;
            View view = new View(parent.getContext());
            parent.addView(view, Math.min(index, parent.getChildCount()), params);
            return view;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
