package com.norvabex.sspsdk.view;

import android.content.Context;

/**
 * Sizes and helpers of views.
 */
public class ViewUtils {
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
