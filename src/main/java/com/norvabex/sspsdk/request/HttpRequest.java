/*
 * Describes one HTTP call: a fluent builder collects the URL, method, headers, body, accepted
 * status codes, content type, cache flag, tag and listener, and build() hands itself to the
 * private constructor, which copies each value into a request. The request's public fields stay
 * mutable after building. Its timing fields start with startTime at construction, netStartTime and
 * endTime stay zero unless assigned later, and toString reports their differences.
 */
package com.norvabex.sspsdk.request;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HttpRequest {
    public String url;
    public String method;
    public Map<String, String> headers;
    public AdLoadListener callback;
    public byte[] body;
    public int[] acceptedCodes;
    public String contentType = "application/x-www-form-urlencoded; charset=UTF-8";
    public boolean cacheEnabled = false;
    public int requestCount = 0;
    /**
     * Captured when the object is created, which happens inside build(), so "total" in toString
     * measures from build time.
     */
    public long startTime = System.currentTimeMillis();
    public long netStartTime = 0;
    public long endTime = 0;
    public String tag;

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    @Override
    public String toString() {
        // total is endTime - startTime and netTotal is endTime - netStartTime, so both are
        // computed against zero until endTime is assigned. The body is decoded as UTF-8, and "nil"
        // is shown when it is null.
        return "requestCount: " + requestCount + ", total: " + (endTime - startTime) + ", netTotal: "
                + (endTime - netStartTime) + ", url: '" + url + '\'' + ", data: '"
                + (body == null ? "nil" : new String(body, StandardCharsets.UTF_8)) + '\'';
    }

    /**
     * Reachable only through build(). The body array, acceptedCodes array and headers map are
     * assigned by reference, so later changes to them through the builder are visible in this
     * request.
     */
    private HttpRequest(HttpRequestBuilder httpRequestBuilder) {
        this.url = HttpRequestBuilder.getUrl(httpRequestBuilder);
        this.method = HttpRequestBuilder.getMethod(httpRequestBuilder);
        this.callback = HttpRequestBuilder.getCallback(httpRequestBuilder);
        this.body = HttpRequestBuilder.getBody(httpRequestBuilder);
        this.acceptedCodes = HttpRequestBuilder.getAcceptedCodes(httpRequestBuilder);
        // Replaces the field default with the builder's value, so a null passed to the builder's
        // setContentType ends up null here.
        this.contentType = HttpRequestBuilder.getContentType(httpRequestBuilder);
        HttpRequestBuilder.isGzipEnabled(httpRequestBuilder);
        this.cacheEnabled = HttpRequestBuilder.getCacheEnabled(httpRequestBuilder);
        this.tag = HttpRequestBuilder.getTag(httpRequestBuilder);
        this.headers = HttpRequestBuilder.getHeaders(httpRequestBuilder);
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setBody(@NonNull byte[] body) {
        this.body = body;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public static final class HttpRequestBuilder {

        /**
         * Starts as an empty string, and setUrl ignores null, so a built request never has a null
         * URL.
         */
        private String url = "";
        /**
         * Requests are GETs unless setMethod is called; setMethod itself accepts null.
         */
        private String method = "GET";
        private Map<String, String> headers;
        private AdLoadListener callback;
        private byte[] body;
        /**
         * Stays null unless setAcceptedCodes is called.
         */
        private int[] acceptedCodes;
        private String contentType = "application/x-www-form-urlencoded; charset=UTF-8";
        private boolean cacheEnabled = false;
        private String tag;

        public HttpRequestBuilder() {
        }

        public static String getUrl(HttpRequestBuilder instance) {
            return instance.url;
        }

        public static AdLoadListener getCallback(HttpRequestBuilder instance) {
            return instance.callback;
        }

        public static byte[] getBody(HttpRequestBuilder instance) {
            return instance.body;
        }

        public static int[] getAcceptedCodes(HttpRequestBuilder instance) {
            return instance.acceptedCodes;
        }

        public HttpRequestBuilder setUrl(String url) {
            // A null argument keeps the previous URL instead of clearing it.
            if (url != null) {
                this.url = url;
            }
            return this;
        }

        public HttpRequestBuilder setMethod(String method) {
            this.method = method;
            return this;
        }

        public static String getMethod(HttpRequestBuilder instance) {
            return instance.method;
        }

        public HttpRequestBuilder setCallback(AdLoadListener callback) {
            this.callback = callback;
            return this;
        }

        public HttpRequestBuilder setBodyText(String bodyStr) {
            // Encodes the text as UTF-8 bytes; a null string throws NullPointerException.
            body = bodyStr.getBytes(StandardCharsets.UTF_8);
            return this;
        }

        public HttpRequestBuilder setAcceptedCodes(int[] acceptedCodes) {
            this.acceptedCodes = acceptedCodes;
            return this;
        }

        public HttpRequestBuilder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public static boolean isGzipEnabled(HttpRequestBuilder instance) {
            return false;
        }

        public HttpRequestBuilder setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        public static boolean getCacheEnabled(HttpRequestBuilder instance) {
            return instance.cacheEnabled;
        }

        public HttpRequestBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public static String getTag(HttpRequestBuilder instance) {
            return instance.tag;
        }

        public HttpRequestBuilder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public static String getContentType(HttpRequestBuilder instance) {
            return instance.contentType;
        }

        /**
         * Returns the builder's own map, which is null if setHeaders was never called.
         */
        public static Map getHeaders(HttpRequestBuilder instance) {
            return instance.headers;
        }

        /**
         * Can be called repeatedly. Each call makes a new request with a fresh startTime, but all
         * of them share the builder's arrays and header map.
         */
        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
