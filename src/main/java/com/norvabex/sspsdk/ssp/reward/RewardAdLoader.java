/*
 * Requests a reward ad for a slot and turns the first returned AdInfo into an IQyRewardVideoAd for
 * the caller. The slot's media extra picks the path. A funType of 1, a missing key, an empty extra
 * or unparsable JSON keep the reward path. Any other funType requests REWARD_MORE and builds a
 * non-template RewardVideoAdImpl. On the reward path, a template AdInfo goes to
 * TemplateRewardVideoAd, which reports to the callback itself when its own load ends. Request
 * failures are passed to the callback unchanged.
 */
package com.norvabex.sspsdk.ssp.reward;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvabex.sspsdk.IQyRewardVideoAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.adtype.AdSlotType;
import com.norvabex.sspsdk.core.AdConfig;
import com.norvabex.sspsdk.core.RewardLoadCallback;
import com.norvabex.sspsdk.tracking.AdInfo;
import com.norvabex.sspsdk.tracking.AdResponse;
import com.norvabex.sspsdk.adprovider.AdProvider;
import com.norvabex.sspsdk.core.request.AdRequestListener;

import java.util.List;

import org.json.JSONObject;

public class RewardAdLoader {

    public static void loadRewardAd(@NonNull final Context context, @NonNull final QyAdSlot slot,
                                    @NonNull final RewardLoadCallback<IQyRewardVideoAd> callback) {
        String mediaExtraStr = slot.getMediaExtra();
        boolean rewardAd = true; // default 1.
        if (!TextUtils.isEmpty(mediaExtraStr)) {
            try {
                JSONObject mediaExtra = new JSONObject(mediaExtraStr);
                // optInt falls back to 1 when the key is absent or not a number. So {} stays a
                // reward ad, while {"funType":2} does not.
                int funType = mediaExtra.optInt("funType", 1);
                rewardAd = funType == 1;
            } catch (Exception ignored) {
            }
        }

        // Copied into an effectively final local because the anonymous listener below reads it.
        final boolean isReward = rewardAd;
        AdProvider.newBuilder()
                .slot(slot)
                .slotType(rewardAd ? AdSlotType.REWARD : AdSlotType.REWARD_MORE)
                .retryIntervals(AdConfig.getDefaultRetryIntervals())
                .listener(new AdRequestListener() {
                    @Override
                    public void onSuccess(@NonNull AdResponse response) {
                        List<AdInfo> list = response.getAdInfos();
                        // An empty or null list and a null first entry both fail with code 5. Only
                        // the first AdInfo is ever used, even when more are returned.
                        if (list == null || list.isEmpty()) {
                            callback.onFailure(response, 5, "has empty ad.");
                            return;
                        }
                        AdInfo adInfo = list.get(0);
                        if (adInfo == null) {
                            callback.onFailure(response, 5, "has empty ad.");
                            return;
                        }

                        if (isReward) {
                            if (adInfo.isTemplate()) {
                                // The new object is not kept. Its constructor calls onSuccess or
                                // onFailure on the callback by itself once loading ends.
                                new TemplateRewardVideoAd(context, slot, adInfo, callback);
                            } else {
                                RewardVideoAdImpl rewardVideoAdImpl = new RewardVideoAdImpl(context, slot, adInfo, true);
                                callback.onSuccess(rewardVideoAdImpl);
                            }
                        } else {
                            RewardVideoAdImpl rewardVideoAdImpl = new RewardVideoAdImpl(context, slot, adInfo, false);
                            callback.onSuccess(rewardVideoAdImpl);
                        }
                    }


                    @Override
                    public void onFailure(@Nullable AdResponse response, int errCode, @NonNull String errMsg) {
                        callback.onFailure(response, errCode, errMsg);
                    }
                }).build().sendRequest();
    }
}
