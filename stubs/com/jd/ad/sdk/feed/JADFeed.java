// Stand-in for the JD Jadyun ad SDK (com.jd.ad.sdk): the template (feed) ad. loadAd answers on the
// main thread: load success, then the rendered view (text from the slot id), or the request's error
// code. The view reports exposure in a window, click on its content and close on its close button.
package com.jd.ad.sdk.feed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jd.ad.sdk.core.JADError;
import com.jd.ad.sdk.core.JADSlot;
import com.jd.ad.sdk.core.JadYunSdk;
import com.jd.ad.sdk.dl.model.JADExtra;
import com.jd.ad.sdk.work.AdFrame;

public class JADFeed {
    public final Context context;
    public final JADSlot slot;
    public JADExtra extra;
    public boolean destroyed;

    public JADFeed(Context context, JADSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void loadAd(final JADFeedListener listener) {
        final int error = JadYunSdk.check(slot);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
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
                listener.onRenderSuccess(new AdFrame(context, "JD feed " + slot.slotId, new Runnable() {
                    @Override
                    public void run() {
                        listener.onExposure();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        listener.onClick();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        listener.onClose();
                    }
                }));
            }
        });
    }

    public JADExtra getExtra() {
        return extra;
    }

    public void destroy() {
        destroyed = true;
    }
}
