package com.calrizo.biz.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

/**
 * Solid backgrounds with rounded corners.
 */
public class DrawableUtils {

    /**
     * Both top corners take topLeft, both bottom corners take topRight.
     */
    public static GradientDrawable createRoundDrawable(Context context, int color, float topLeft, float topRight) {
        return createCornerDrawable(context, color, topLeft, topLeft, topRight, topRight);
    }

    public static GradientDrawable createCornerDrawable(Context context, int color, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
        return drawable;
    }
}
