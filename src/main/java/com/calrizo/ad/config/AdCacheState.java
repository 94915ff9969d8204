package com.calrizo.ad.config;

/**
 * State of one ad id in AdStateStore (1: a deeplink was opened, 2: the app went to the background
 * after it).
 */
public class AdCacheState {
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void clear() {
        state = 0;
    }
}
