// Stand-in for the Tencent GDT ad SDK (com.qq.e): the rewarded video. loadAD answers on the main
// thread with an ad made from the placement id (or the request's AdError); showAD plays it in a
// full-screen window over the loading activity for VIDEO_MILLIS, then grants the reward (with the
// verification options' user id and custom data) and reports the video complete; closing it earlier
// grants none. Showing an ad that is not loaded reports AdError.NOT_LOADED.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.pi.BiddingAd;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.views.AdFrame;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD implements IBidding {
    public static final long VIDEO_MILLIS = 15000L;
    public final Context context;
    public final String placementId;
    public final RewardVideoADListener listener;
    public final boolean volumeOn;
    public final BiddingAd bidding;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ServerSideVerificationOptions options;
    public boolean loaded;
    public Dialog dialog;

    public RewardVideoAD(Context context, String placementId, RewardVideoADListener listener, boolean volumeOn) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
        this.volumeOn = volumeOn;
        this.bidding = new BiddingAd(placementId);
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }

    public void loadAD() {
        final AdError error = GDTAdSdk.check(placementId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(error);
                    return;
                }
                loaded = true;
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public boolean isValid() {
        return loaded;
    }

    public void showAD() {
        if (!loaded || !(context instanceof Activity)) {
            listener.onError(new AdError(AdError.NOT_LOADED, "广告未加载"));
            return;
        }
        loaded = false;
        final Runnable grant = new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("transId", placementId + "-" + System.currentTimeMillis());
                if (options != null) {
                    map.put("userId", options.userId);
                    map.put("customData", options.customData);
                }
                listener.onReward(map);
                listener.onVideoComplete();
            }
        };
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(new AdFrame(context, "GDT reward video " + placementId, new Runnable() {
            @Override
            public void run() {
                listener.onADExpose();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onADClick();
            }
        }, new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(grant);
                dialog.dismiss();
                listener.onADClose();
            }
        }));
        dialog.show();
        listener.onADShow();
        handler.postDelayed(grant, VIDEO_MILLIS);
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
