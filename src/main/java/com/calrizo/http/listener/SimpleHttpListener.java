package com.calrizo.http.listener;

/**
 * Answer of one HttpClient request, delivered on the main thread.
 */
public abstract class SimpleHttpListener {
    public void onRequestSuccess(String body) {
    }

    /**
     * @param code -2001 when the server could not be reached, otherwise the HTTP status
     */
    public void onRequestFailed(int code, String msg, String url) {
    }
}
