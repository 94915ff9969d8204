package com.calrizo.core.banner.view.express.style;

/**
 * Radii of the four corners of a template's background, in pixels.
 */
public class CornerRadius {

    private int topLeft;

    private int topRight;

    private int bottomRight;

    private int bottomLeft;

    public CornerRadius(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }

    public int getTopLeft() {
        return topLeft;
    }

    public int getTopRight() {
        return topRight;
    }

    public int getBottomRight() {
        return bottomRight;
    }

    public int getBottomLeft() {
        return bottomLeft;
    }
}
