package com.norvabex.sspsdk.core.view;

/**
 * What an ad view tells its ad: clicks (with the component clicked) and life events
 * (EVENT_ERROR, EVENT_READY, EVENT_COMPLETE).
 */
public interface AdEventListener {
    int EVENT_ERROR = 0;
    int EVENT_READY = 1;
    int EVENT_COMPLETE = 2;

    void onClick(AdClickEvent event);

    void onEvent(int event);
}
