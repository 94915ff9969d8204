// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), an ad service that cannot be had here:
// an express (template) ad: render draws its view and reports render and show; a click on the view
// and its "X" (dislike choice, else dismiss) reach the listeners; a draw video also plays.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdManager;

public class TTNativeExpressAd implements TTClientBidding {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    public final Context context;
    public final AdSlot slot;
    public final String kind;
    public final int index;
    public final MediationAdManager mediationManager;
    public ExpressAdInteractionListener interactionListener;
    public ExpressVideoAdListener videoAdListener;
    public TTAdDislike.DislikeInteractionCallback dislikeCallback;
    public TTAdView view;
    public boolean shown;
    public boolean destroyed;

    public TTNativeExpressAd(Context context, AdSlot slot, String kind, int index) {
        this.context = context;
        this.slot = slot;
        this.kind = kind;
        this.index = index;
        this.mediationManager = new MediationAdManager(slot.codeId);
    }

    public void win(Double price) {
        mediationManager.win(price);
    }

    public void loss(Double price, String reason, String winBidder) {
        mediationManager.loss(price, reason);
    }

    public MediationAdManager getMediationManager() {
        return mediationManager;
    }

    public boolean isVideo() {
        return kind.contains("video");
    }

    public int getImageMode() {
        return isVideo() ? 15 : 3;
    }

    public View getExpressAdView() {
        if (view == null) {
            view = new TTAdView(context, "Pangle " + kind + " " + slot.codeId + " #" + index, new Runnable() {
                @Override
                public void run() {
                    if (interactionListener != null && !destroyed) {
                        interactionListener.onAdClicked(view, 2);
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {
                    if (destroyed) {
                        return;
                    }
                    if (dislikeCallback != null) {
                        dislikeCallback.onShow();
                        dislikeCallback.onSelected(0, "not interested", false);
                    } else if (interactionListener instanceof AdInteractionListener) {
                        ((AdInteractionListener) interactionListener).onAdDismiss();
                    }
                }
            }, null);
        }
        return view;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        videoAdListener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void render() {
        if (destroyed) {
            return;
        }
        View adView = getExpressAdView();
        if (interactionListener != null) {
            interactionListener.onRenderSuccess(adView, slot.expressWidth, slot.expressHeight);
            if (!shown) {
                shown = true;
                interactionListener.onAdShow(adView, 2);
            }
        }
        if (isVideo() && videoAdListener != null) {
            videoAdListener.onVideoLoad();
            videoAdListener.onVideoAdStartPlay();
        }
    }

    public void destroy() {
        destroyed = true;
        mediationManager.destroy();
    }
}
