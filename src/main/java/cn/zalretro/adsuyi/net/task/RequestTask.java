package cn.zalretro.adsuyi.net.task;

import android.net.Uri;
import android.os.Handler;

import cn.zalretro.adsuyi.core.http.callback.ResponseCallback;
import cn.zalretro.adsuyi.net.config.RequestConfig;
import cn.zalretro.adsuyi.net.entity.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Runs one request over HttpURLConnection and hands the answer to the callback on the main thread.
 */
public class RequestTask implements Runnable {
    public final Handler mainHandler;
    public final HttpRequest request;
    public final Map callbackFutures;
    public final ResponseCallback callback;

    public RequestTask(Handler mainHandler, HttpRequest request, Map callbackFutures, ResponseCallback callback) {
        this.mainHandler = mainHandler;
        this.request = request;
        this.callbackFutures = callbackFutures;
        this.callback = callback;
    }

    @Override
    public void run() {
        String response = null;
        String error = null;
        HttpURLConnection connection = null;
        try {
            RequestConfig config = request.config;
            Uri.Builder uri = Uri.parse(request.url).buildUpon();
            if (request.queryParams != null) {
                for (Map.Entry<String, String> entry : request.queryParams.entrySet()) {
                    uri.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            connection = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
            connection.setRequestMethod(request.method);
            connection.setConnectTimeout((int) config.getConnectTimeout());
            connection.setReadTimeout((int) config.getReadTimeout());
            connection.setInstanceFollowRedirects(config.isFollowRedirects());
            connection.setRequestProperty("Content-Type", config.getContentType() + "; charset=" + config.getCharset());
            connection.setRequestProperty("Accept", config.getAcceptType());
            if (request.headers != null) {
                for (Map.Entry<String, String> entry : request.headers.entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            if (request.body != null && !"GET".equals(request.method)) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.body.getBytes(config.getCharset()));
                }
            }
            int status = connection.getResponseCode();
            if (status >= 200 && status < 300) {
                response = read(connection.getInputStream(), config.getCharset());
            } else {
                error = "HTTP " + status;
            }
        } catch (Exception e) {
            error = String.valueOf(e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        final String body = response;
        final String message = error;
        if (callbackFutures != null && callback != null) {
            synchronized (callbackFutures) {
                Object futures = callbackFutures.get(callback);
                if (futures instanceof List) {
                    ((List) futures).clear();
                }
            }
        }
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResponse(body, message);
                }
            });
        }
    }

    public static String read(InputStream in, String charset) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString(charset);
    }
}
