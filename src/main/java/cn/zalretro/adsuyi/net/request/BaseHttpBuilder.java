/*
 * Base for HTTP clients that each own one RequestConfig built with fixed defaults and expose
 * chained timeout setters. The type parameter lets each setter return the concrete subclass.
 */
package cn.zalretro.adsuyi.net.request;

import cn.zalretro.adsuyi.net.config.RequestConfig;

public class BaseHttpBuilder<T extends BaseHttpBuilder> {

    public final RequestConfig requestConfig;

    public BaseHttpBuilder() {
        requestConfig = createDefaultConfig();
    }

    /**
     * Defaults are a form-encoded body, JSON accepted, UTF-8, 5000 for both timeouts and no
     * redirect following.
     */
    public final RequestConfig createDefaultConfig() {
        String contentType = "application/x-www-form-urlencoded";
        String acceptType = "application/json";
        String charset = "UTF-8";
        long connectTimeOut = 5000;
        long readTimeOut = 5000;
        boolean isFollowRedirects = false;
        return new RequestConfig(contentType, acceptType, charset, connectTimeOut, readTimeOut,
                isFollowRedirects);
    }

    public T setConnectTimeout(long timeout) {
        requestConfig.setConnectTimeout(timeout);
        // An unchecked cast to T, valid when a subclass names itself as T, as AsyncHttpClient
        // does.
        return (T) this;
    }

    public T setReadTimeout(long timeout) {
        requestConfig.setReadTimeout(timeout);
        return (T) this;
    }

    public RequestConfig getRequestConfig() {
        return requestConfig;
    }
}
