package com.norvabex.sspsdk.view;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Checks every periodMillis whether at least minRatio of the view's area is on screen, and tells
 * the listener each time that changes (the first check always reports).
 */
public class TickTimer {

    public interface TickListener {
        void onVisible();

        void onInvisible();
    }

    private final View view;
    private final float minRatio;
    private final long periodMillis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Rect rect = new Rect();
    private TickListener listener;
    private Boolean lastVisible;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            boolean visible = isVisible();
            if (lastVisible == null || lastVisible != visible) {
                lastVisible = visible;
                if (listener != null) {
                    if (visible) {
                        listener.onVisible();
                    } else {
                        listener.onInvisible();
                    }
                }
            }
            handler.postDelayed(this, periodMillis);
        }
    };

    public TickTimer(View view, float minRatio, long periodMillis) {
        this.view = view;
        this.minRatio = minRatio;
        this.periodMillis = periodMillis;
    }

    public void start(TickListener listener) {
        this.listener = listener;
        handler.removeCallbacks(tick);
        lastVisible = null;
        handler.post(tick);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    private boolean isVisible() {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0
                || !view.getGlobalVisibleRect(rect)) {
            return false;
        }
        float area = (float) rect.width() * rect.height();
        return area >= minRatio * view.getWidth() * view.getHeight();
    }
}
