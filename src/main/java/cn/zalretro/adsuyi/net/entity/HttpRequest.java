package cn.zalretro.adsuyi.net.entity;

import cn.zalretro.adsuyi.net.config.RequestConfig;

import java.util.Map;

/**
 * One HTTP request: method, url, body, query, headers and the connection settings.
 */
public class HttpRequest {
    public final String method;
    public final String url;
    public final RequestConfig config;
    public String body;
    public Map<String, String> queryParams;
    public Map<String, String> headers;

    public HttpRequest(String method, String url, RequestConfig config) {
        this.method = method;
        this.url = url;
        this.config = config;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setQueryParams(Map<String, String> queryParams) {
        this.queryParams = queryParams;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
