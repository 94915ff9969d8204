package cn.zalretro.adsuyi.adapter.calrizo;

import com.calrizo.ad.bean.RewardAdInfo;
import com.calrizo.ad.error.CalrizoError;
import com.calrizo.ad.listener.RewardAdListener;

/**
 * Hands the SDK's reward video events to the loader; the SDK's reward (its countdown ran out)
 * becomes the loader's reward.
 */
public class RewardAdListener2 implements RewardAdListener {
    public final RewardVodAdLoader loader;

    public RewardAdListener2(RewardVodAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdReceive(RewardAdInfo adInfo) {
        RewardVodAdLoader.setRewardAdInfo(loader, adInfo);
        loader.callSuccess(adInfo.getDOptP());
    }

    @Override
    public void onAdFailed(CalrizoError error) {
        loader.callFailed(error.getCode(), error.toString());
    }

    @Override
    public void onAdExpose(RewardAdInfo adInfo) {
        loader.callExpose();
    }

    @Override
    public void onAdClick(RewardAdInfo adInfo) {
        loader.callClick();
    }

    @Override
    public void onAdReward(RewardAdInfo adInfo) {
        loader.callReward();
    }

    @Override
    public void onAdClose(RewardAdInfo adInfo) {
        loader.callClose();
    }
}
