/*
 * Counts down a banner's refresh interval. On each tick it writes the remaining milliseconds back
 * to its BannerLoader, so a pause can resume from there, and when it finishes it asks the banner
 * ad to load again.
 */
package cn.zalretro.adsuyi.suspend;

import android.os.CountDownTimer;

import cn.zalretro.adsuyi.ad.ADSuyiBannerAd;

/**
 * Banner广告的刷新计时器
 */
class RefreshTimer extends CountDownTimer {
    public final BannerLoader loader;

    public RefreshTimer(BannerLoader loader, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.loader = loader;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // 记录剩余时间
        BannerLoader.setRemainingTime(loader, millisUntilFinished);
    }

    @Override
    public void onFinish() {
        // 到点刷新广告
        if (BannerLoader.adForCheck(loader) != null) {
            // 请求广告
            ((ADSuyiBannerAd)(BannerLoader.adForRefresh(loader))).refreshAd(loader.getPosId());
        }
    }
}
