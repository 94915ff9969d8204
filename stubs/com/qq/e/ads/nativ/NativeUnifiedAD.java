// Stand-in for the Tencent GDT ad SDK (com.qq.e): self-render native ads. loadData(count) answers on
// the main thread with count ads whose title, description and image are made from the placement id
// (or the request's AdError).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.pi.BiddingAd;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    public final Context context;
    public final String placementId;
    public final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String placementId, NativeADUnifiedListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadData(final int count) {
        final AdError error = GDTAdSdk.check(placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onNoAD(error);
                    return;
                }
                List<NativeUnifiedADData> list = new ArrayList<>();
                for (int i = 0; i < Math.max(1, count); i++) {
                    list.add(new Data(placementId + "#" + (i + 1)));
                }
                listener.onADLoaded(list);
            }
        });
    }

    public static class Data extends BiddingAd implements NativeUnifiedADData {
        public NativeADEventListener eventListener;
        public boolean exposed;

        public Data(String adId) {
            super(adId);
        }

        @Override
        public String getTitle() {
            return "GDT " + placementId;
        }

        @Override
        public String getDesc() {
            return "GDT native ad " + placementId;
        }

        @Override
        public String getImgUrl() {
            return "https://gdt.example/img/" + placementId.replace('#', '-') + ".png";
        }

        @Override
        public void setNativeAdEventListener(NativeADEventListener listener) {
            eventListener = listener;
        }

        @Override
        public void bindAdToView(ViewGroup container, List<View> clickViews) {
            if (clickViews != null) {
                for (View view : clickViews) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (eventListener != null) {
                                eventListener.onADClicked();
                            }
                        }
                    });
                }
            }
            View.OnAttachStateChangeListener expose = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!exposed && eventListener != null) {
                        exposed = true;
                        eventListener.onADExposed();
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

        @Override
        public void destroy() {
            eventListener = null;
        }
    }
}
