/*
 * Stand-in for TagCloudView (com.moxun.tagcloudlib), which can't be had here: it is not on the
 * reachable Maven repositories. The project only names the type, so this holds no called members.
 */
package com.moxun.tagcloudlib.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** A view group that places its children (the tags) evenly on a circle around its centre. */
public class TagCloudView extends ViewGroup {
    public TagCloudView(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int n = getChildCount();
        int cx = (r - l) / 2, cy = (b - t) / 2, radius = Math.min(cx, cy) / 2;
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            double a = 2 * Math.PI * i / Math.max(1, n);
            int x = cx + (int) (radius * Math.cos(a)) - child.getMeasuredWidth() / 2;
            int y = cy + (int) (radius * Math.sin(a)) - child.getMeasuredHeight() / 2;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }
}
