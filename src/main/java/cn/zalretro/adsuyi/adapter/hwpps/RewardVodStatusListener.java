/*
 * Relays rewarded ad display events to RewardVodAdLoader. Opening counts as exposure, a failure to
 * show is reported as a video error with the SDK code, and closing calls close. A granted reward
 * calls callReward without passing on the Reward details.
 */
package cn.zalretro.adsuyi.adapter.hwpps;

import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAdStatusListener;

public class RewardVodStatusListener extends RewardAdStatusListener {

    public final RewardVodAdLoader loader;

    public RewardVodStatusListener(RewardVodAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onRewardAdOpened() {
        loader.callExpose();
    }

    @Override
    public void onRewardAdFailedToShow(int errorCode) {
        loader.callVideoError(errorCode,"请根据错误码排查");
    }

    @Override
    public void onRewardAdClosed() {
        loader.callClose();
    }

    @Override
    public void onRewarded(Reward reward) {
        loader.callReward();
    }
}
