package com.calrizo.core.net;

import com.calrizo.biz.web.HttpClient;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Holds the SDK's one HttpClient; the first executor set before it is made is the one it uses.
 */
public class HttpClientManager {
    private static HttpClientManager instance;
    private Executor executor;
    private HttpClient httpClient;

    public static synchronized HttpClientManager getInstance() {
        if (instance == null) {
            instance = new HttpClientManager();
        }
        return instance;
    }

    public synchronized void setExecutor(Executor executor) {
        if (this.executor == null) {
            this.executor = executor;
        }
    }

    public synchronized HttpClient getHttpClient() {
        if (httpClient == null) {
            if (executor == null) {
                executor = Executors.newFixedThreadPool(5);
            }
            httpClient = new HttpClient(executor);
        }
        return httpClient;
    }
}
