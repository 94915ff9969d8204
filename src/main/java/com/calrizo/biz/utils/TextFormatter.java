package com.calrizo.biz.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * Title text of an interaction widget: the ad's own text, or the widget's default call to action
 * when the ad gives none.
 */
public class TextFormatter {

    /**
     * type is the interaction the widget reports (1 rotate, 5 sway); maxLength 0 keeps the whole
     * text, more cuts it to that many characters. The colour is the widget's; a plain String does
     * not carry it.
     */
    public static String format(Context context, int type, int maxLength, String content, int color) {
        String text = content;
        if (TextUtils.isEmpty(text)) {
            text = type == 1 ? "扭动手机 跳转详情页或第三方应用" : "摇摆手机 跳转详情页或第三方应用";
        }
        if (maxLength > 0 && text.length() > maxLength) {
            text = text.substring(0, maxLength);
        }
        return text;
    }
}
