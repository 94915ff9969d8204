package com.calrizo.ad.model;

import com.calrizo.biz.listener.IViewLifecycleCallbacks;

import java.util.Map;

/**
 * What a plugin may ask of an ad view: its state, and an interaction (shake, swipe...) that
 * counts as a click.
 */
public interface IInteractionListener {
    void addLifecycleMonitor(IViewLifecycleCallbacks callbacks);

    boolean isAdClick();

    boolean isAdSkipOrClose();

    void onInteract(int interactType, Map<Object, Object> extras);
}
