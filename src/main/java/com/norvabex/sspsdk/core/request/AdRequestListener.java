package com.norvabex.sspsdk.core.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvabex.sspsdk.adprovider.AdProviderListener;
import com.norvabex.sspsdk.tracking.AdResponse;

/**
 * AdProviderListener in the onSuccess/onFailure form.
 */
public interface AdRequestListener extends AdProviderListener {
    void onSuccess(@NonNull AdResponse response);

    void onFailure(@Nullable AdResponse response, int errCode, @NonNull String errMsg);

    @Override
    default void onAdLoaded(AdResponse response) {
        onSuccess(response);
    }

    @Override
    default void onAdError(AdResponse response, int errCode, String errMsg) {
        onFailure(response, errCode, errMsg == null ? "" : errMsg);
    }
}
