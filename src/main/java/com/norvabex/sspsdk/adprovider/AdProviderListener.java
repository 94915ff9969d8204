package com.norvabex.sspsdk.adprovider;

import com.norvabex.sspsdk.tracking.AdResponse;

/**
 * Result of an AdProvider request.
 */
public interface AdProviderListener {
    void onAdLoaded(AdResponse response);

    void onAdError(AdResponse response, int errCode, String errMsg);
}
