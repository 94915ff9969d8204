package com.norvabex.sspsdk.feedback;

import com.norvabex.sspsdk.adtype.AdEvent;
import com.norvabex.sspsdk.tracking.AdInfo;
import com.norvabex.sspsdk.view.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Feedback log of the SDK: what happened to each ad, and the last response bodies, kept for a
 * problem report.
 */
public class FeedbackManager {
    private static final FeedbackManager INSTANCE = new FeedbackManager();
    private static final int MAX_RESPONSES = 10;
    private final Map<Integer, List<String>> adLogs = new HashMap<>();
    private final Map<String, String> responses = new java.util.LinkedHashMap<String, String>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
            return size() > MAX_RESPONSES;
        }
    };

    public static FeedbackManager getInstance() {
        return INSTANCE;
    }

    public synchronized void log(int adId, Object... parts) {
        List<String> lines = adLogs.get(adId);
        if (lines == null) {
            lines = new ArrayList<>();
            adLogs.put(adId, lines);
        }
        lines.add(Arrays.toString(parts));
    }

    public void record(int adId, Object... parts) {
        log(adId, parts);
    }

    public void track(AdInfo ad, AdEvent event, String extra) {
        log(ad.getAdId(), event, extra);
    }

    public void report(String tag, Object... parts) {
        Logger.log(tag, Arrays.toString(parts), null);
    }

    public synchronized void saveResponse(String requestId, String body) {
        responses.put(requestId, body);
    }
}
