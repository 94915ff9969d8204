package com.calrizo.biz.listener;

public interface IViewLifecycleCallbacks {
    void onViewVisibilityChanged(int visibility);

    void onViewRefreshed();
}
