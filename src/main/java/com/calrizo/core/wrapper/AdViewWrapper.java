package com.calrizo.core.wrapper;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Exposure checker: polls the tracked view and tells its owner once the view has been on screen
 * with at least half of its area visible. Outside Flutter the window must also have focus.
 */
public class AdViewWrapper {
    public static final long CHECK_INTERVAL = 200;
    public static final float MIN_VISIBLE_RATIO = 0.5f;

    public interface Exposable {
        void onViewExpose();
    }

    private final boolean needWindowFocus;
    private final Exposable owner;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View target;
    private boolean tracking;
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            if (!tracking || target == null) {
                return;
            }
            if (isExposed(target, needWindowFocus)) {
                tracking = false;
                owner.onViewExpose();
            } else {
                handler.postDelayed(this, CHECK_INTERVAL);
            }
        }
    };

    public AdViewWrapper(Exposable owner) {
        this(true, owner);
    }

    public AdViewWrapper(boolean needWindowFocus, Exposable owner) {
        this.needWindowFocus = needWindowFocus;
        this.owner = owner;
    }

    public void startTracking(View view) {
        stopTracking();
        target = view;
        tracking = true;
        handler.post(check);
    }

    public void stopTracking() {
        tracking = false;
        handler.removeCallbacks(check);
    }

    public void release() {
        stopTracking();
        target = null;
    }

    /**
     * Attached, shown, with a non-empty size and at least half of its area inside the window.
     */
    public static boolean isExposed(View view, boolean needWindowFocus) {
        if (view == null || !view.isAttachedToWindow() || !view.isShown()) {
            return false;
        }
        if (needWindowFocus && !view.hasWindowFocus()) {
            return false;
        }
        long area = (long) view.getWidth() * view.getHeight();
        if (area <= 0) {
            return false;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        long visible = (long) rect.width() * rect.height();
        return visible >= area * MIN_VISIBLE_RATIO;
    }
}
