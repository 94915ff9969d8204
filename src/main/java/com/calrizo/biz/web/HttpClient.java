package com.calrizo.biz.web;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.calrizo.http.listener.SimpleHttpListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * GET requests run on the executor; the listener hears the answer on the main thread.
 */
public class HttpClient {
    public static final int CODE_NETWORK_ERROR = -2001;
    private final Executor executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpClient(Executor executor) {
        this.executor = executor;
    }

    public void request(final String url, final Map<String, String> params, final SimpleHttpListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String fullUrl = url;
                int code;
                String body;
                try {
                    if (params != null && !params.isEmpty()) {
                        Uri.Builder builder = Uri.parse(url).buildUpon();
                        for (Map.Entry<String, String> e : params.entrySet()) {
                            builder.appendQueryParameter(e.getKey(), e.getValue());
                        }
                        fullUrl = builder.build().toString();
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(fullUrl).openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    code = conn.getResponseCode();
                    InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    body = read(in);
                    conn.disconnect();
                } catch (Exception e) {
                    code = CODE_NETWORK_ERROR;
                    body = String.valueOf(e.getMessage());
                }
                deliver(listener, code, body, fullUrl);
            }
        });
    }

    private void deliver(final SimpleHttpListener listener, final int code, final String body, final String url) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (code >= 200 && code < 300) {
                    listener.onRequestSuccess(body);
                } else {
                    listener.onRequestFailed(code, body, url);
                }
            }
        });
    }

    private static String read(InputStream in) throws Exception {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
