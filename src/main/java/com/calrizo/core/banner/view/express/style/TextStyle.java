/*
 * Holds mutable text appearance settings that the ad view reads. The size is in sp, and the colors
 * are strings that go through Color.parseColor. The stroke width and background color go into a
 * drawn background, and there is a maximum line count. Subclasses change the defaults by calling
 * the setters in their constructors.
 */
package com.calrizo.core.banner.view.express.style;

public class TextStyle {

    private int textSize = 14;

    private String textColor = "#ff000000";

    private String backgroundColor = "#00ffffff";

    private int strokeWidth = 0;

    private int maxLines = 1;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public String getTextColor() {
        return textColor;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public int getTextSize() {
        return textSize;
    }
}
