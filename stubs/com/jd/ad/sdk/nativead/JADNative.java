// Stand-in for the JD Jadyun ad SDK (com.jd.ad.sdk): a self-render native ad. loadAd answers on the
// main thread with one material made from the slot id (or the request's error code).
// registerNativeView makes the click views report clicks, the close views report close, and the
// container report exposure once it is in a window.
package com.jd.ad.sdk.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.core.JADError;
import com.jd.ad.sdk.core.JADSlot;
import com.jd.ad.sdk.core.JadYunSdk;
import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.dl.model.JADExtra;

import java.util.ArrayList;
import java.util.List;

public class JADNative {
    public final JADSlot slot;
    public final List<JADMaterialData> dataList = new ArrayList<>();
    public JADExtra extra;
    public boolean exposed;

    public JADNative(JADSlot slot) {
        this.slot = slot;
    }

    public void loadAd(final JADNativeLoadListener listener) {
        final int error = JadYunSdk.check(slot);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != 0) {
                    listener.onLoadFailure(error, JADError.message(error));
                    return;
                }
                dataList.clear();
                dataList.add(new JADMaterialData(slot.slotId));
                extra = new JADExtra(slot.slotId);
                listener.onLoadSuccess();
            }
        });
    }

    public List<JADMaterialData> getDataList() {
        return dataList;
    }

    public JADExtra getJADExtra() {
        return extra;
    }

    public void registerNativeView(Activity activity, ViewGroup container, List<View> clickViews,
                                   List<View> closeViews, final JADNativeInteractionListener listener) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(v);
                    }
                });
            }
        }
        if (closeViews != null) {
            for (View view : closeViews) {
                if (view == null) {
                    continue;
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClose(v);
                    }
                });
            }
        }
        View.OnAttachStateChangeListener expose = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!exposed) {
                    exposed = true;
                    listener.onExposure();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        };
        if (container.isAttachedToWindow()) {
            expose.onViewAttachedToWindow(container);
        } else {
            container.addOnAttachStateChangeListener(expose);
        }
    }
}
