// Stand-in for the Tencent GDT ad SDK (com.qq.e): the banner. loadAD answers on the main thread with
// a banner made from the placement id (or the request's AdError); once it is in a window it reports
// exposure, and its content and close button report click and close.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.pi.BiddingAd;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.views.AdFrame;

import java.util.Map;

public class UnifiedBannerView extends FrameLayout implements IBidding {
    public final String placementId;
    public final UnifiedBannerADListener listener;
    public final BiddingAd bidding;
    public int refresh = 30;
    public boolean loaded;
    public boolean destroyed;
    public AdFrame adFrame;

    public UnifiedBannerView(Activity activity, String placementId, UnifiedBannerADListener listener) {
        super(activity);
        this.placementId = placementId;
        this.listener = listener;
        this.bidding = new BiddingAd(placementId);
    }

    public void setRefresh(int seconds) {
        refresh = seconds;
    }

    public void loadAD() {
        final AdError error = GDTAdSdk.check(placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (error != null) {
                    listener.onNoAD(error);
                    return;
                }
                removeAllViews();
                adFrame = new AdFrame(getContext(), "GDT banner " + placementId, new Runnable() {
                    @Override
                    public void run() {
                        listener.onADExposure();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        listener.onADClicked();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        listener.onADClosed();
                    }
                });
                addView(adFrame);
                loaded = true;
                listener.onADReceive();
            }
        });
    }

    public boolean isValid() {
        return loaded && !destroyed;
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }

    @Override
    public int getECPM() {
        return bidding.getECPM();
    }

    @Override
    public void sendWinNotification(Map<String, Object> map) {
        bidding.sendWinNotification(map);
    }

    @Override
    public void sendLossNotification(Map<String, Object> map) {
        bidding.sendLossNotification(map);
    }
}
