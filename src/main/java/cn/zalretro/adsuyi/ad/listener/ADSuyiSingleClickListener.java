package cn.zalretro.adsuyi.ad.listener;

import android.view.View;

/**
 * A click listener that lets through one click per half second.
 */
public abstract class ADSuyiSingleClickListener implements View.OnClickListener {
    public long lastClickTime;

    @Override
    public void onClick(View view) {
        long now = android.os.SystemClock.elapsedRealtime();
        if (now - lastClickTime < 500) {
            return;
        }
        lastClickTime = now;
        onSingleClick(view);
    }

    public abstract void onSingleClick(View view);
}
