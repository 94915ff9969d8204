package com.calrizo.core.base;

/**
 * Per-ad state a presenter keeps for each received ad.
 */
public class AdParams {
    private final long receiveTime = System.currentTimeMillis();

    public long getReceiveTime() {
        return receiveTime;
    }
}
