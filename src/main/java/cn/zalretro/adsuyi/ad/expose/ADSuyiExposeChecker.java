package cn.zalretro.adsuyi.ad.expose;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

/**
 * Watches an ad's container and tells the listener once when it is on screen: attached, shown, and
 * (when checkArea) at least half of it visible; checks every 200 ms until then or until released.
 */
public class ADSuyiExposeChecker {
    public static final long CHECK_INTERVAL = 200L;
    public final boolean checkShown;
    public final boolean checkArea;
    public ADSuyiExposeListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ViewGroup container;
    public boolean showLog;
    public boolean exposed;
    public final Runnable check = new Runnable() {
        @Override
        public void run() {
            if (container == null || exposed) {
                return;
            }
            if (isExposed(container)) {
                exposed = true;
                if (showLog) {
                    ADSuyiLogUtil.d("ExposeChecker: exposed " + container);
                }
                if (listener != null) {
                    listener.onExpose();
                }
            } else {
                handler.postDelayed(this, CHECK_INTERVAL);
            }
        }
    };

    public ADSuyiExposeChecker(boolean checkShown, boolean checkArea, ADSuyiExposeListener listener) {
        this.checkShown = checkShown;
        this.checkArea = checkArea;
        this.listener = listener;
    }

    public void setShowLog(boolean showLog) {
        this.showLog = showLog;
    }

    public void startExposeCheck(ViewGroup container) {
        releaseExposeCheck();
        this.container = container;
        exposed = false;
        handler.post(check);
    }

    public final boolean isExposed(View view) {
        if (!view.isAttachedToWindow() || (checkShown && !view.isShown())) {
            return false;
        }
        if (!checkArea) {
            return true;
        }
        Rect visible = new Rect();
        if (!view.getGlobalVisibleRect(visible)) {
            return false;
        }
        long area = (long) view.getWidth() * view.getHeight();
        return area > 0 && (long) visible.width() * visible.height() * 2 >= area;
    }

    public void releaseExposeCheck() {
        handler.removeCallbacks(check);
        container = null;
    }
}
