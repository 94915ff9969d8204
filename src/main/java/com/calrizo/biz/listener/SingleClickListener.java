package com.calrizo.biz.listener;

import android.view.View;

/**
 * Drops a click that follows the previous one within 500 ms.
 */
public abstract class SingleClickListener implements View.OnClickListener {
    public static final long MIN_INTERVAL = 500;
    private long lastClick;

    @Override
    public void onClick(View v) {
        long now = android.os.SystemClock.elapsedRealtime();
        if (lastClick != 0 && now - lastClick < MIN_INTERVAL) {
            return;
        }
        lastClick = now;
        onSingleClick(v);
    }

    public abstract void onSingleClick(View view);
}
