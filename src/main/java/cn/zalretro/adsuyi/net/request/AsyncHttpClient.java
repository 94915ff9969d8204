/*
 * Sends HTTP requests on a thread pool and delivers results through callbacks via a main-thread
 * handler. Each call builds an HttpRequest from the builder's RequestConfig and submits a
 * RequestTask that carries the handler, the tracking map and the callback. The returned Future is
 * then recorded under its callback. The executor comes from ThreadPoolProvider unless replaced
 * through setExecutor.
 */
package cn.zalretro.adsuyi.net.request;

import android.os.Handler;
import android.os.Looper;

import cn.zalretro.adsuyi.net.entity.HttpRequest;
import cn.zalretro.adsuyi.core.http.callback.ResponseCallback;
import cn.zalretro.adsuyi.net.executor.ThreadPoolProvider;
import cn.zalretro.adsuyi.net.task.RequestTask;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

public class AsyncHttpClient extends BaseHttpBuilder<AsyncHttpClient> {

    public ThreadPoolExecutor executor;
    /**
     * Callbacks are weak keys and futures are held through weak references, so tracking keeps
     * neither a dropped callback nor a finished task alive. The same map is passed to every
     * RequestTask.
     */
    public final Map<ResponseCallback, List<WeakReference<Future<?>>>> callbackFutures = new WeakHashMap<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AsyncHttpClient() {
        executor = ThreadPoolProvider.getInstance().getExecutor();
    }

    /**
     * A null executor is ignored and the current one is kept.
     */
    public AsyncHttpClient setExecutor(ThreadPoolExecutor customExecutor) {
        if (customExecutor != null) {
            this.executor = customExecutor;
        }
        return this;
    }

    /**
     * Posts with no query parameters.
     */
    public void post(String url, String body, Map<String, String> headers, ResponseCallback callback) {
        postRequest(url, body, null, headers, callback);
    }

    public final void postRequest(String url, String body, Map<String, String> queryParams, Map<String, String> headers, ResponseCallback callback) {
        submitRequest("POST", url, body, queryParams, headers, callback);
    }

    public final void submitRequest(String method, String url, String body, Map<String, String> queryParams, Map<String, String> headers, ResponseCallback callback) {
        // Every request built by this client reads the same config object, so timeouts set through
        // the builder apply to it.
        HttpRequest request = new HttpRequest(method, url, getRequestConfig());
        request.setBody(body);
        request.setQueryParams(queryParams);
        request.setHeaders(headers);

        // The task is submitted before its future is recorded below.
        Future<?> future = executor.submit(new RequestTask(mainHandler, request, callbackFutures, callback));

        // Keep a weak reference to each submitted future per callback
        if (callback != null) {
            List<WeakReference<Future<?>>> futures = callbackFutures.get(callback);
            // The first request for a callback creates its list, and later requests append to it,
            // so one callback can track several pending requests. A null callback is not tracked
            // at all.
            if (futures == null) {
                futures = new LinkedList<>();
                callbackFutures.put(callback, futures);
            }
            futures.add(new WeakReference<>(future));
        }
    }
}
