package com.norvabex.sspsdk.view;

import android.text.TextUtils;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

/**
 * Small helpers of the SDK: keys, ids, encoding and joining of parameters.
 */
public class CacheKeyUtils {
    /**
     * Version of the day-keyed stores.
     */
    public static int version = 1;

    public static long timestamp() {
        return System.currentTimeMillis();
    }

    /**
     * A new request id for a slot: the slot key, the time and a random part.
     */
    public static String createRequestId(String slotKey) {
        return slotKey.length() + slotKey.hashCode() + "" + timestamp() + UUID.randomUUID().toString().substring(0, 8);
    }

    /**
     * The request packing ("ee") is not in this code; nothing can build it.
     */
    public static String encrypt(String params, String requestId, int level) {
        throw new UnsupportedOperationException("request packing is not available");
    }

    /**
     * Hex MD5 of a device id, or "" for none.
     */
    public static String hash(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String toCacheKey(String url) {
        return hash(url);
    }

    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * Joins a map as key + kvSep + value, entries separated by sep; null values are skipped and
     * values URL-encoded when encode is set.
     */
    public static String join(Map<String, Object> map, String sep, String kvSep, boolean encode) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(sep);
            }
            String value = String.valueOf(entry.getValue());
            builder.append(entry.getKey()).append(kvSep).append(encode ? encode(value) : value);
        }
        return builder.toString();
    }

    public static String joinParams(Map<String, Object> map, String sep, String kvSep, boolean encode) {
        return join(map, sep, kvSep, encode);
    }

    public static Map<String, Object> jsonToMap(JSONObject json) {
        Map<String, Object> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.opt(key));
        }
        return map;
    }

    public static Map<String, Object> parseDropRule(JSONObject json) {
        return jsonToMap(json);
    }

    public static int toInt(Object value, int def) {
        if (value == null) {
            return def;
        }
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static boolean isSameDay(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    public static String toCodeNoStr(int code) {
        return String.valueOf(code);
    }

    public static String buildErrorMessage(int adnType, int code, String msg) {
        return "adn:" + adnType + ";code:" + code + ";msg:" + msg;
    }

    /**
     * A short stable key of a text (8 hex digits of its hash).
     */
    public static String createKey(String value) {
        return String.format(java.util.Locale.US, "%08x", value == null ? 0 : value.hashCode());
    }

    /**
     * Where a view sits on screen: "x_y" of its top-left corner.
     */
    public static String getViewCoordinate(android.view.View view) {
        if (view == null) {
            return "";
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[0] + "_" + location[1];
    }

    /**
     * Position and size of a view: "x_y_width_height".
     */
    /**
     * Whether the touch at (x, y), in the view's own coordinates, falls in the centred part of the
     * view whose sides are percent of the view's sides.
     */
    public static boolean isInTouchArea(android.view.View view, float x, float y, int percent) {
        float marginX = view.getWidth() * (100 - percent) / 200f;
        float marginY = view.getHeight() * (100 - percent) / 200f;
        return x >= marginX && x <= view.getWidth() - marginX
                && y >= marginY && y <= view.getHeight() - marginY;
    }

    public static String getViewInfo(android.view.View view) {
        if (view == null) {
            return "";
        }
        return getViewCoordinate(view) + "_" + view.getWidth() + "_" + view.getHeight();
    }

    /**
     * Names a view in reports: its id's entry name, else its class name.
     */
    public static String getViewKey(android.view.View view) {
        if (view == null) {
            return "";
        }
        if (view.getId() != android.view.View.NO_ID) {
            try {
                return view.getResources().getResourceEntryName(view.getId());
            } catch (Exception ignored) {
            }
        }
        return view.getClass().getSimpleName();
    }

    public static String keyOf(android.view.View view) {
        return getViewKey(view);
    }

    public static String getKey(android.view.View view) {
        return getViewKey(view);
    }

    public static String fromView(android.view.View view) {
        return getViewKey(view);
    }

    /**
     * The extras reported with a click: component, area, view, touch points and the ad view's
     * size.
     */
    public static Map<String, Object> buildClickExtras(com.norvabex.sspsdk.core.view.AdClickEvent event,
                                                       android.view.View adView) {
        Map<String, Object> extras = new java.util.HashMap<>();
        if (event.getComponentType() != null) {
            extras.put("ct", event.getComponentType().getTag());
        }
        extras.put("cla", event.getAreaName());
        extras.put("vk", event.getViewKey() != null ? event.getViewKey() : getViewKey(event.getClickView()));
        extras.put("vc", event.getViewCoordinate() != null ? event.getViewCoordinate()
                : getViewCoordinate(event.getClickView()));
        float[] points = event.getTouchPoints();
        extras.put("tp", (int) points[0] + "_" + (int) points[1] + "_" + (int) points[2] + "_" + (int) points[3]);
        float[] raw = event.getRawPoint();
        extras.put("rp", (int) raw[0] + "_" + (int) raw[1]);
        extras.put("sd", event.getDelayDuration());
        if (adView != null) {
            extras.put("avr", adView.getWidth() + "_" + adView.getHeight());
        }
        return extras;
    }
}
