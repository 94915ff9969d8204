package com.calrizo.listener;

/**
 * Result of an image load; both callbacks do nothing unless overridden.
 */
public class ImageLoadListener {
    public void onSuccess() {
    }

    public void onError() {
    }
}
