/*
 * Shared base for reward video ads. It pairs the request slot with the tracked AdInfo and hands ad
 * id, extras and bidding results to that AdInfo. The destroyed flag and the interaction listener
 * are left for subclasses to read and update. A loss also reports a price of 0 through AdManager,
 * while a win only updates the AdInfo.
 */
package com.norvabex.sspsdk.ssp.reward;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.IQyRewardVideoAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.tracking.AdInfo;
import com.norvabex.sspsdk.tracking2.AdManager;
import com.norvabex.sspsdk.feedback.FeedbackManager;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * base reward video ad.
 */
abstract class BaseRewardVideoAd implements IQyRewardVideoAd {
    public final AdInfo ad;
    public final QyAdSlot slot;
    public final AtomicBoolean destroyed = new AtomicBoolean(false);
    public IAdInteractionListener adInteractionListener;

    public BaseRewardVideoAd(QyAdSlot slot, AdInfo ad) {
        this.ad = ad;
        this.slot = slot;
    }

    @NonNull
    @Override
    public Map<String, String> getAdExtra() {
        // The extras are logged to feedback under the ad id, and the same AdInfo map is then
        // returned.
        FeedbackManager.getInstance().log(ad.getAdId(),
                "getAdExtra():", ad.getAdExtra());
        return ad.getAdExtra();
    }

    @Override
    public void loss(Map<String, Object> adParams) {
        ad.applyLoss(adParams);
        AdManager.getInstance().reportPrice(ad, 0);
    }

    @Override
    public void win(Map<String, Object> adParams) {
        ad.applyWin(adParams);
    }

    @Override
    public int getAdId() {
        return ad.getAdId();
    }

    @Override
    public void setRewardVideoAdInteractionListener(IAdInteractionListener interactionListener) {
        this.adInteractionListener = interactionListener;
    }
}
