package com.norvabex.sspsdk.request;

import com.norvabex.sspsdk.thread.TaskExecutor;
import com.norvabex.sspsdk.view.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends HttpRequests. A request's accepted codes are the timeouts (ms) of its attempts: a
 * timed-out or failed attempt is retried with the next one until they run out.
 */
public class HttpClient {
    private static final HttpClient INSTANCE = new HttpClient();
    private static final int[] ONE_ATTEMPT = {10000};

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    /**
     * Sends on a background thread.
     */
    public void enqueue(final HttpRequest request) {
        TaskExecutor.getInstance().getBackgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                execute(request);
            }
        });
    }

    /**
     * Fire and forget; sent like enqueue.
     */
    public void send(HttpRequest request) {
        enqueue(request);
    }

    void execute(HttpRequest request) {
        int[] timeouts = request.acceptedCodes == null || request.acceptedCodes.length == 0
                ? ONE_ATTEMPT : request.acceptedCodes;
        int code = -1;
        request.netStartTime = System.currentTimeMillis();
        for (int timeout : timeouts) {
            request.requestCount++;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(request.url).openConnection();
                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);
                connection.setRequestMethod(request.method);
                if (request.headers != null) {
                    for (Map.Entry<String, String> header : request.headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                if (request.body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", request.contentType);
                    OutputStream out = connection.getOutputStream();
                    out.write(request.body);
                    out.close();
                }
                code = connection.getResponseCode();
                if (code >= 200 && code < 300) {
                    String body = read(connection.getInputStream());
                    request.endTime = System.currentTimeMillis();
                    if (request.callback != null) {
                        request.callback.loadAd(body, error(request, code));
                    }
                    return;
                }
            } catch (SocketTimeoutException e) {
                code = -4;
            } catch (Exception e) {
                Logger.error("ssp_http", "request failed: ", e);
                code = -1;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        request.endTime = System.currentTimeMillis();
        if (request.callback != null) {
            request.callback.onHttpError(error(request, code));
        }
    }

    private static AdLoadListener.ResponseError error(HttpRequest request, int code) {
        return new AdLoadListener.ResponseError(code, request.requestCount, request.endTime - request.netStartTime);
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }
}
