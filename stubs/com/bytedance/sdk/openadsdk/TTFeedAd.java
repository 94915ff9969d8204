// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), an ad service that cannot be had here:
// a feed ad made from its slot: title, text, images and app info for self-rendering (registered
// views report show and clicks), or an express view that render draws (show, click, dislike).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdManager;

import java.util.ArrayList;
import java.util.List;

public class TTFeedAd implements TTNativeAd, TTClientBidding {
    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }

    public final Context context;
    public final AdSlot slot;
    public final int index;
    public final MediationAdManager mediationManager;
    public MediationExpressRenderListener expressRenderListener;
    public TTAdDislike.DislikeInteractionCallback dislikeCallback;
    public VideoAdListener videoAdListener;
    public TTAdView view;
    public boolean shown;
    public boolean destroyed;

    public TTFeedAd(Context context, AdSlot slot, int index) {
        this.context = context;
        this.slot = slot;
        this.index = index;
        this.mediationManager = new MediationAdManager(slot.codeId);
    }

    public void win(Double price) {
        mediationManager.win(price);
    }

    public void loss(Double price, String reason, String winBidder) {
        mediationManager.loss(price, reason);
    }

    public String getTitle() {
        return "Pangle feed " + slot.codeId + " #" + index;
    }

    public String getDescription() {
        return "feed ad " + index + " of slot " + slot.codeId;
    }

    public String getButtonText() {
        return "Open";
    }

    public TTImage getIcon() {
        return new TTImage("about:blank#icon-" + slot.codeId);
    }

    public List<TTImage> getImageList() {
        List<TTImage> images = new ArrayList<>();
        images.add(new TTImage("about:blank#image-" + slot.codeId + "-" + slot.imgWidth + "x" + slot.imgHeight));
        return images;
    }

    public int getImageMode() {
        return 3;
    }

    public int getInteractionType() {
        return 3;
    }

    public ComplianceInfo getComplianceInfo() {
        return null;
    }

    public View getAdView() {
        if (view == null) {
            view = new TTAdView(context, getTitle(), new Runnable() {
                @Override
                public void run() {
                    if (expressRenderListener != null && !destroyed) {
                        expressRenderListener.onAdClick();
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {
                    if (dislikeCallback != null && !destroyed) {
                        dislikeCallback.onShow();
                        dislikeCallback.onSelected(0, "not interested", false);
                    }
                }
            }, null);
        }
        return view;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        expressRenderListener = listener;
    }

    public void setVideoAdListener(VideoAdListener listener) {
        videoAdListener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public void render() {
        if (destroyed || expressRenderListener == null) {
            return;
        }
        View adView = getAdView();
        expressRenderListener.onRenderSuccess(adView, slot.expressWidth, slot.expressHeight, true);
        if (!shown) {
            shown = true;
            expressRenderListener.onAdShow();
        }
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, final AdInteractionListener listener) {
        if (destroyed || listener == null) {
            return;
        }
        if (clickViews != null) {
            for (final View view : clickViews) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClicked(v, TTFeedAd.this);
                    }
                });
            }
        }
        if (creativeViews != null) {
            for (final View view : creativeViews) {
                if (clickViews != null && clickViews.contains(view)) {
                    continue;
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdCreativeClick(v, TTFeedAd.this);
                    }
                });
            }
        }
        if (!shown) {
            shown = true;
            listener.onAdShow(this);
        }
    }

    public void destroy() {
        destroyed = true;
        mediationManager.destroy();
    }
}
