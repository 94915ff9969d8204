/*
 * Forwards the rewarded ad's load outcome to RewardVodAdLoader: success to callSuccess, and
 * failure to callFailed with the SDK error code and a fixed message.
 */
package cn.zalretro.adsuyi.adapter.hwpps;

import com.huawei.hms.ads.reward.RewardAdLoadListener;

public class RewardVodLoadListener extends RewardAdLoadListener {
    public final RewardVodAdLoader loader;

    public RewardVodLoadListener(RewardVodAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onRewardedLoaded() {
        loader.callSuccess();
    }

    @Override
    public void onRewardAdFailedToLoad(int errorCode) {
        loader.callFailed(errorCode,"请根据错误码排查");
    }
}
