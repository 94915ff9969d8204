package com.calrizo.biz.listener;

/**
 * Callbacks a plugin returns for a show-tracked ad.
 */
public interface IAzCallbacks {
    void onShow();

    void onClose();
}
