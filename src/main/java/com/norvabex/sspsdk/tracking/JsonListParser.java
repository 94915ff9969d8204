package com.norvabex.sspsdk.tracking;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

/**
 * Builds display text from server text lists with macros (such as "%nrt") in them. An empty macro
 * name replaces nothing.
 */
public class JsonListParser {

    /**
     * The first non-empty text of the list, with macro replaced by value; "" for an empty list.
     */
    public static String pickAndReplace(List<String> texts, String macro, String value) {
        if (texts != null) {
            for (String text : texts) {
                if (!TextUtils.isEmpty(text)) {
                    return formatSingle(text, macro, value);
                }
            }
        }
        return "";
    }

    public static String formatSingle(String text, String macro, String value) {
        if (text == null) {
            return "";
        }
        if (TextUtils.isEmpty(macro) || value == null) {
            return text;
        }
        return text.replace(macro, value);
    }

    /**
     * The texts joined line by line, each macro of params replaced by its value.
     */
    public static String format(List<String> texts, Map<String, String> params) {
        if (texts == null || texts.isEmpty()) {
            return "";
        }
        String joined = TextUtils.join("\n", texts);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                joined = formatSingle(joined, entry.getKey(), entry.getValue());
            }
        }
        return joined;
    }
}
