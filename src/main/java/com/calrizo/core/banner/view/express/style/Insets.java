/*
 * Holds four integer edge offsets that the ad view passes unchanged into setPadding and setMargins
 * as pixels. The no-argument constructor leaves all four at zero.
 */
package com.calrizo.core.banner.view.express.style;

public class Insets {

    private int left;

    private int top;

    private int right;

    private int bottom;

    public Insets() {
    }

    public Insets(int insets) {
        this.left = insets;
        this.top = insets;
        this.right = insets;
        this.bottom = insets;
    }

    /**
     * The argument order left, top, right, bottom matches View.setPadding and
     * MarginLayoutParams.setMargins.
     */
    public Insets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getBottom() {
        return bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getRight() {
        return right;
    }

    public int getTop() {
        return top;
    }
}
