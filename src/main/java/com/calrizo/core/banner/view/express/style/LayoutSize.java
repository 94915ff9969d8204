/*
 * Holds a width and height that go straight into a RelativeLayout.LayoutParams constructor for the
 * ad marker view. Both default to WRAP_CONTENT.
 */
package com.calrizo.core.banner.view.express.style;

import android.view.ViewGroup;

public class LayoutSize {

    /**
     * 宽高，默认 wrap content
     */
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;

    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
