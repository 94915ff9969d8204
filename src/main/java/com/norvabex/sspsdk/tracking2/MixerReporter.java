package com.norvabex.sspsdk.tracking2;

import com.norvabex.sspsdk.request.AdLoadListener;
import com.norvabex.sspsdk.tracking.AdInfo;
import com.norvabex.sspsdk.tracking.AdRequest;
import com.norvabex.sspsdk.view.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Statistics of the SDK: request outcomes, tracking results and reward steps. The statistics
 * service is not in this code, so the entries are kept in order and written to the log on flush.
 */
public class MixerReporter {
    private static final MixerReporter INSTANCE = new MixerReporter();
    private final List<String> pending = new ArrayList<>();
    private int requestCount;

    public static MixerReporter getInstance() {
        return INSTANCE;
    }

    private synchronized void add(String entry) {
        pending.add(entry);
        Logger.log("ssp_mixer", entry, null);
    }

    public void report(MixerResult result, MixerReport report, AdLoadListener.ResponseError error, AdRequest request) {
        add(result + " code:" + report.codeId + " slot:" + report.slotType + " err:" + report.errorMessage
                + (error != null ? " http:" + error.code : "") + " rid:" + request.getRequestId());
    }

    public void report(MixerResult result, AdInfo ad, Map<String, ?> extras) {
        add(result + " ad:" + ad.getAdId() + (extras != null ? " " + extras : ""));
    }

    public void report(AdInfo ad, long duration, String msg, int code, boolean success) {
        add("adn_load ad:" + ad.getAdId() + " ok:" + success + " code:" + code + " msg:" + msg + " ms:" + duration);
    }

    public void reportLoad(AdInfo ad, long duration, String msg, int code, boolean success) {
        report(ad, duration, msg, code, success);
    }

    public void reportEvent(MixerResult result, AdInfo ad, Map<String, String> params) {
        report(result, ad, params);
    }

    public void reportTracking(MixerResult result, AdInfo ad, Map<?, Object> extensions) {
        add(result + " ad:" + ad.getAdId() + " " + extensions);
    }

    public synchronized void recordRequest(AdRequest request) {
        requestCount++;
    }

    public synchronized List<String> flush() {
        List<String> sent = new ArrayList<>(pending);
        pending.clear();
        return sent;
    }
}
