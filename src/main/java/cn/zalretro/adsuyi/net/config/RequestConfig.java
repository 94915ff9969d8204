/*
 * Holds the settings for HTTP requests: content and accept types, charset, connect and read
 * timeouts, redirect policy, and optional TLS hooks. The fields are public and mutable, and
 * BaseHttpBuilder changes the timeouts of one shared instance through the setters.
 */
package cn.zalretro.adsuyi.net.config;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public class RequestConfig {
    public String contentType;
    public String acceptType;
    public String charset;
    /**
     * Timeouts are stored as given without range checks, so zero or negative values pass straight
     * through.
     */
    public long connectTimeout;
    public long readTimeout;
    public boolean followRedirects;
    /**
     * Neither the constructor nor any setter here assigns the verifier or socket factory, so both
     * stay null unless set through the public fields.
     */
    public HostnameVerifier hostnameVerifier;
    public SSLSocketFactory sslSocketFactory;

    public RequestConfig(String contentType, String acceptType, String charset,
                         long connectTimeout, long readTimeout, boolean followRedirects) {
        this.contentType = contentType;
        this.acceptType = acceptType;
        this.charset = charset;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.followRedirects = followRedirects;
    }

    public String getAcceptType() {
        return acceptType;
    }

    public String getCharset() {
        return charset;
    }

    public void setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setReadTimeout(long readTimeout) {
        this.readTimeout = readTimeout;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public String getContentType() {
        return contentType;
    }

    public HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public boolean isFollowRedirects() {
        return followRedirects;
    }
}
