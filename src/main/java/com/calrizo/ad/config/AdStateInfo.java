/*
 * Mutable record of one ad's runtime state (load, close and reward flags, status, price, position,
 * retry count, token and extra data), with a plain getter and setter per field. No setter checks
 * its input, and fields never set keep Java defaults: 0, false or null.
 */
package com.calrizo.ad.config;

public class AdStateInfo {

    private int status;
    private boolean rewarded;
    private String extra;
    private boolean loaded;
    private String adId;
    private int position;
    private boolean closed;
    private double price;
    private String token;
    /**
     * Stored only; this class never increments it, so a caller counting retries must read it, add
     * one and write it back.
     */
    private int retryCount;

    public String getAdId() {
        return adId;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setRewarded(boolean rewarded) {
        this.rewarded = rewarded;
    }

    public String getExtra() {
        return extra;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public int getStatus() {
        return status;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public int getPosition() {
        return position;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isRewarded() {
        return rewarded;
    }

    public String getToken() {
        return token;
    }

    public double getPrice() {
        return price;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
