// Stand-in for the Tencent GDT ad SDK (com.qq.e): the interstitial and full-screen video ad. A load
// answers on the main thread with an ad made from the placement id (or the request's AdError); show
// lays the ad over the activity's window (a full-screen one fills it), where its content reports
// click and its close button (or close()) removes it and reports close. An ad shows once.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.pi.BiddingAd;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.views.AdFrame;

import java.util.Map;

public class UnifiedInterstitialAD implements IBidding {
    public final String placementId;
    public final UnifiedInterstitialADListener listener;
    public final BiddingAd bidding;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public VideoOption videoOption;
    public boolean fullScreen;
    public boolean loaded;
    public boolean destroyed;
    public FrameLayout root;
    public AdFrame adFrame;

    public UnifiedInterstitialAD(Activity activity, String placementId, UnifiedInterstitialADListener listener) {
        this.placementId = placementId;
        this.listener = listener;
        this.bidding = new BiddingAd(placementId);
    }

    public void setVideoOption(VideoOption option) {
        videoOption = option;
    }

    public void loadAD() {
        load(false);
    }

    public void loadFullScreenAD() {
        load(true);
    }

    void load(final boolean fullScreen) {
        this.fullScreen = fullScreen;
        final AdError error = GDTAdSdk.check(placementId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                if (error != null) {
                    listener.onNoAD(error);
                    return;
                }
                loaded = true;
                listener.onADReceive();
                listener.onVideoCached();
            }
        });
    }

    public void show(Activity activity) {
        showIn(activity);
    }

    public void showFullScreenAD(Activity activity) {
        showIn(activity);
    }

    void showIn(Activity activity) {
        if (!isValid() || activity == null) {
            return;
        }
        loaded = false;
        adFrame = new AdFrame(activity, (fullScreen ? "GDT full-screen video " : "GDT interstitial ") + placementId,
                new Runnable() {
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
                        close();
                    }
                });
        root = new FrameLayout(activity);
        root.addView(adFrame);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(root,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Removes a shown ad and reports close; does nothing when none is shown.
     */
    public void close() {
        if (root != null && root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
            root = null;
            adFrame = null;
            listener.onADClosed();
        }
    }

    public boolean isValid() {
        return loaded && !destroyed;
    }

    public void destroy() {
        destroyed = true;
        if (root != null && root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
        root = null;
        adFrame = null;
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
