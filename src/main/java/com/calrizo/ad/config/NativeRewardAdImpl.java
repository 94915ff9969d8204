/*
 * Native reward ad that plugs a RewardAdPresenter into the shared ad base class. It exposes image
 * URLs from the ad data and forwards close reports, with the click-protection result, to that
 * presenter.
 */
package com.calrizo.ad.config;

import com.calrizo.ad.model.INativeRewardAd;
import com.calrizo.core.presenter.AdCloseReporter;
import com.calrizo.core.presenter.AdPresenter;
import com.calrizo.core.presenter.RewardAdPresenter;

import java.util.List;

public class NativeRewardAdImpl extends AbstractCalrizoAd implements INativeRewardAd {
    private String videoUrl;

    public RewardAdPresenter getRewardPresenter() {
        // Works only while the inherited presenter is null or the RewardAdPresenter built by
        // createPresenter; any other type throws ClassCastException.
        return (RewardAdPresenter) presenter;
    }

    public List<String> getImageUrls() {
        // Returns null, not an empty list, when no ad data is present.
        return adData != null ? adData.getImageUrls() : null;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public AdPresenter createPresenter() {
        return new RewardAdPresenter();
    }

    @Override
    public void cache() {
        cacheAd();
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void reportAdClose(int clickProtectRet) {
        AdCloseReporter reporter = getRewardPresenter();
        // Skips the report when no presenter exists yet.
        if (reporter != null) {
            reporter.reportAdClose(getAdInfo(), clickProtectRet);
        }
    }
}
