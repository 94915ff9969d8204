/*
 * Wraps one loaded reward ad for showing. The constructor builds the list handed to the playing
 * activity: a one-item list holding the ad itself for true-view, or one NativeAdLoader2 per ad in
 * the ad's group otherwise. It also records the start tracking URL with FeedbackManager, or
 * "st_url_nil" when there is none. showRewardVideoAd saves that list together with the current
 * interaction listener to RewardDataStore, launches QyTrueViewActivity or QyRewardActivity, and
 * then marks the object destroyed, so isValid turns false.
 */
package com.norvabex.sspsdk.ssp.reward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.tracking.AdInfo;
import com.norvabex.sspsdk.tracking2.TrackingEvent;
import com.norvabex.sspsdk.feedback.FeedbackManager;
import com.norvabex.sspsdk.ssp.activity.QyRewardActivity;
import com.norvabex.sspsdk.ssp.activity.QyTrueViewActivity;
import com.norvabex.sspsdk.ssp.utils.RewardDataStore;
import com.norvabex.sspsdk.view.Logger;

import java.util.ArrayList;
import java.util.List;

class RewardVideoAdImpl extends BaseRewardVideoAd {
    private final AdListHolder<?> adList;
    private final boolean trueView;

    public RewardVideoAdImpl(Context context, QyAdSlot adSlot, AdInfo ad, boolean trueView) {
        super(adSlot, ad);
        this.trueView = trueView;

        List<AdInfo> adInfos;
        if (trueView) {
            adInfos = new ArrayList<>(1);
            adInfos.add(ad);
            adList = new AdListHolder<>(adInfos, adSlot);
        } else {
            adInfos = ad.getAdGroup().getAds();
            ArrayList<NativeAdLoader2> nativeList = new ArrayList<>();
            for (AdInfo info : adInfos) {
                nativeList.add(new NativeAdLoader2(context, info, adSlot));
            }
            adList = new AdListHolder<>(nativeList, adSlot);
        }

        Object event = this.ad.getTrackingUrl(TrackingEvent.TRACKING_START);
        if (event != null) {
            FeedbackManager.getInstance().record(ad.getAdId(), event);
        } else {
            FeedbackManager.getInstance().record(ad.getAdId(), "st_url_nil");
        }
    }

    @Override
    public boolean showRewardVideoAd(Activity activity) {
        // A null activity is reported as error 2, and nothing is launched.
        if (activity == null) {
            if (adInteractionListener != null) {
                adInteractionListener.onVideoError(2, "context or ad info is error when render");
            }
            return false;
        }

        try {
            adList.listener = adInteractionListener;
            // The listener is attached and the list saved before the activity starts.
            RewardDataStore.save(adList);
            Intent intent;
            if (trueView) {
                intent = new Intent(activity, QyTrueViewActivity.class);
            } else {
                intent = new Intent(activity, QyRewardActivity.class);
                // The caller's current orientation is passed as the "orientation" extra.
                intent.putExtra("orientation", activity.getResources().getConfiguration().orientation);
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            activity.startActivity(intent);
            // After a launch the ad counts as used, so isValid returns false.
            destroyed.set(true);
            FeedbackManager.getInstance().record(ad.getAdId(), "renderTrueView()");
            return true;
        } catch (Exception e) {
            Logger.error("ssp_reward", "render trueView:", e);
            if (adInteractionListener != null) {
                adInteractionListener.onVideoError(14, e.getMessage());
            }
            return false;
        }
    }

    @Override
    public boolean isValid() {
        return !destroyed.get() && ad != null && ad.isAvailable();
    }


    @Override
    public void destroy() {
        // Only drops the listener; the destroyed flag is left as it was.
        adInteractionListener = null;
    }
}
