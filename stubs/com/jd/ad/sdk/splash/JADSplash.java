// Stand-in for the JD Jadyun ad SDK (com.jd.ad.sdk): the splash ad. loadAd answers on the main thread:
// load success, then the rendered view (text from the slot id), or the request's error code. The view
// reports exposure in a window, click on its content, and close on its close button or when its
// SHOW_MILLIS have run out.
package com.jd.ad.sdk.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.jd.ad.sdk.core.JADError;
import com.jd.ad.sdk.core.JADSlot;
import com.jd.ad.sdk.core.JadYunSdk;
import com.jd.ad.sdk.dl.model.JADExtra;
import com.jd.ad.sdk.work.AdFrame;

public class JADSplash {
    public static final long SHOW_MILLIS = 5000L;
    public final Context context;
    public final JADSlot slot;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public JADExtra extra;
    public boolean closed;
    public boolean destroyed;

    public JADSplash(Context context, JADSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void loadAd(final JADSplashListener listener) {
        final int error = JadYunSdk.check(slot);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (error != 0) {
                    listener.onLoadFailure(error, JADError.message(error));
                    return;
                }
                extra = new JADExtra(slot.slotId);
                listener.onLoadSuccess();
                final Runnable close = new Runnable() {
                    @Override
                    public void run() {
                        if (!closed && !destroyed) {
                            closed = true;
                            listener.onClose();
                        }
                    }
                };
                View view = new AdFrame(context, "JD splash " + slot.slotId, new Runnable() {
                    @Override
                    public void run() {
                        listener.onExposure();
                        handler.postDelayed(close, SHOW_MILLIS);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        listener.onClick();
                    }
                }, close);
                listener.onRenderSuccess(view);
            }
        });
    }

    public JADExtra getJADExtra() {
        return extra;
    }

    public void destroy() {
        destroyed = true;
    }
}
