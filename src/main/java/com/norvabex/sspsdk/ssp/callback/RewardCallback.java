package com.norvabex.sspsdk.ssp.callback;

import com.norvabex.sspsdk.core.view.AdClickEvent;

import java.util.HashMap;

/**
 * Events of one reward ad view, handed to the activity that hosts it.
 */
public interface RewardCallback {
    void onAdShow();

    void onAdClick(AdClickEvent clickEvent);

    void onAdSkip();

    void onAdComplete();

    void onAdError(int code, String message);

    void onRewardVerify(HashMap<String, Object> extras);

    void onRewardPreVerify(HashMap<String, Object> extras);

    void onAdClose();
}
