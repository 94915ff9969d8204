package com.norvabex.sspsdk.component.webview;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shows an app's developer information (a JSON object of texts, or plain text) in one line.
 */
public class DeveloperInfoLoader {

    public static TextView load(Context context, String developerInfo) {
        TextView view = new TextView(context);
        bindDeveloperInfo(context, developerInfo, view);
        return view;
    }

    /**
     * Returns false when there is nothing to show.
     */
    public static boolean bindDeveloperInfo(Context context, String developerInfo, TextView view) {
        String text = toText(developerInfo);
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        view.setSingleLine();
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setText(text);
        return true;
    }

    private static String toText(String developerInfo) {
        if (TextUtils.isEmpty(developerInfo)) {
            return "";
        }
        try {
            JSONObject json = new JSONObject(developerInfo);
            List<String> parts = new ArrayList<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String value = json.optString(keys.next());
                if (!TextUtils.isEmpty(value)) {
                    parts.add(value);
                }
            }
            return TextUtils.join(" | ", parts);
        } catch (Exception e) {
            return developerInfo;
        }
    }
}
