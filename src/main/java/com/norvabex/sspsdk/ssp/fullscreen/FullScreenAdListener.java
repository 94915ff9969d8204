package com.norvabex.sspsdk.ssp.fullscreen;

import android.view.MotionEvent;
import android.view.View;

/**
 * What a FullScreenAdView tells its ad: its life (created, shown, released), touches and clicks,
 * the video's progress and end, and the end of the close countdown.
 */
interface FullScreenAdListener {
    void onViewCreated(FullScreenAdView view);

    void onShow();

    void onDispatchTouchEvent(MotionEvent ev);

    boolean isClicked();

    void onClick(View view);

    void onError(String message);

    void onProgress(long remainTime);

    void onVideoResume();

    void onVideoComplete();

    void onTimeOver();

    void onRelease();
}
