/*
 * Fires tracking URLs through one shared HttpClient from HttpClientManager, after pointing that
 * manager at ThreadPoolManager's fixed executor. reportAll cleans each URL and substitutes
 * placeholders from a map, then hands it to report. report skips URLs still holding {play_time}
 * when filtering is on, and retries once after a network error. reportDelayed waits one second on
 * the main thread, then runs reportAll with no substitutions and filtering on.
 */
package com.calrizo.ad.plugin;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calrizo.biz.web.HttpClient;
import com.calrizo.core.net.HttpClientManager;
import com.calrizo.http.listener.SimpleHttpListener;

import java.util.HashMap;
import java.util.List;

public class HttpReporter {
    private static HttpReporter instance;
    private final HttpClient reportClient;
    private Handler handler;

    private HttpReporter() {
        handler = new Handler(Looper.getMainLooper());
        // The executor is installed before the client is fetched; this runs once, when the
        // singleton is first created.
        HttpClientManager.getInstance().setExecutor(ThreadPoolManager.getInstance().getFixedExecutor());
        reportClient = HttpClientManager.getInstance().getHttpClient();
    }

    public static HttpReporter getInstance() {
        if (instance == null) {
            synchronized (HttpReporter.class) {
                if (instance == null) {
                    instance = new HttpReporter();
                }
            }
        }
        return instance;
    }

    public HttpClient getClient() {
        return reportClient;
    }

    public void report(String url, boolean filterPlayTime) {
        // With filtering on, a URL whose play_time macro was never replaced is dropped rather than
        // sent.
        if (reportClient == null || TextUtils.isEmpty(url) || (filterPlayTime && url.contains("{play_time}"))) {
            return;
        }
        reportClient.request(url, null, new SimpleHttpListener() {
            @Override
            public void onRequestFailed(int code, String msg, String failedUrl) {
                // Retries only on CODE_NETWORK_ERROR, and only once, because the retry passes no
                // listener; other failures are dropped.
                if (code == HttpClient.CODE_NETWORK_ERROR && !TextUtils.isEmpty(failedUrl)) {
                    if (reportClient != null) {
                        reportClient.request(failedUrl, null, null);
                    }
                }
            }
        });
    }

    public void reportDelayed(List<String> urls) {
        if (handler != null) {
            // A null or empty list schedules nothing.
            if (urls != null && urls.size() != 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HttpReporter.getInstance().reportAll(urls, null, true);
                    }
                }, 1000);

            }
        }
    }

    public void reportAll(List<String> urls, HashMap<String, String> replaceMap, boolean filterPlayTime) {
        if (urls == null || urls.size() == 0 || reportClient == null) {
            return;
        }
        try {
            for (int i = 0; i < urls.size(); i++) {
                String reportUrl = urls.get(i);
                if (reportUrl == null) {
                    continue;
                }
                // Cleaning happens before substitution, so replacement values go in unchanged; for
                // example "a b[1]" becomes "ab%5b1%5d".
                reportUrl = reportUrl.replace("[", "%5b").replace("]", "%5d").replace(" ", "");
                if (replaceMap != null) {
                    // String.replace swaps every occurrence of a key, and keys are applied in the
                    // map's iteration order.
                    for (String key : replaceMap.keySet()) {
                        if (reportUrl.contains(key)) {
                            reportUrl = reportUrl.replace(key, replaceMap.get(key));
                        }
                    }
                }
                report(reportUrl, filterPlayTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
