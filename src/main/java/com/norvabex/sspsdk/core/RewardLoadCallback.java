package com.norvabex.sspsdk.core;

import com.norvabex.sspsdk.tracking.AdResponse;

/**
 * Result of a reward ad load.
 */
public interface RewardLoadCallback<T> {
    void onSuccess(T ad);

    void onFailure(AdResponse response, int errCode, String errMsg);
}
