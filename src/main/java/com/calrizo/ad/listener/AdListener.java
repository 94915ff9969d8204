package com.calrizo.ad.listener;

import com.calrizo.ad.error.CalrizoError;

/**
 * Events every ad type reports to its caller.
 */
public interface AdListener<I> {
    void onAdFailed(CalrizoError error);

    void onAdExpose(I adInfo);

    void onAdClick(I adInfo);

    void onAdClose(I adInfo);
}
