package com.calrizo.ad.listener;

/**
 * A listener that receives one ad per load.
 */
public interface SingleAdListener<I> extends AdListener<I> {
    void onAdReceive(I adInfo);
}
