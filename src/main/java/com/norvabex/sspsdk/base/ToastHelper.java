package com.norvabex.sspsdk.base;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short message; a duration above 2 s uses the long toast.
 */
public class ToastHelper {
    public static void show(Context context, String message, int durationMillis) {
        if (context == null || message == null || message.isEmpty()) {
            return;
        }
        Toast.makeText(context, message, durationMillis > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
