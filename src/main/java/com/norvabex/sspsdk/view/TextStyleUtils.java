package com.norvabex.sspsdk.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * Applies a server-given text style ({"color": "#RRGGBB", "size": dp, "bold": 0/1}) to a text
 * view; missing keys leave the view as it is.
 */
public class TextStyleUtils {

    public static void applyStyle(Context context, TextView view, JSONObject style) {
        if (view == null || style == null) {
            return;
        }
        String color = style.optString("color");
        if (!TextUtils.isEmpty(color)) {
            try {
                view.setTextColor(Color.parseColor(color));
            } catch (IllegalArgumentException ignored) {
            }
        }
        double size = style.optDouble("size", 0);
        if (size > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) size);
        }
        if (style.has("bold")) {
            view.setTypeface(null, style.optInt("bold") == 1 ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    /**
     * Sets text that may carry simple HTML markup.
     */
    public static void applyText(Context context, TextView view, String text) {
        if (view == null) {
            return;
        }
        if (text == null) {
            view.setText("");
        } else if (text.contains("<")) {
            view.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        } else {
            view.setText(text);
        }
    }
}
