package com.calrizo.biz.listener;

/**
 * Lifecycle callbacks a plugin returns for a click-tracked view.
 */
public interface IAzViewLifecycleCallbacks extends IViewLifecycleCallbacks {
}
