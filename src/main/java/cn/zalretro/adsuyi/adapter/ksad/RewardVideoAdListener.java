/*
 * Handles the two-stage reward video load for RewardVodAdLoader. The result callback keeps the
 * first ad and reports success with its eCPM, or fails with -20110 when the list is null or empty.
 * The load callback reports the video as cached.
 */
package cn.zalretro.adsuyi.adapter.ksad;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;

import java.util.List;

class RewardVideoAdListener implements KsLoadManager.RewardVideoAdListener{

    public final RewardVodAdLoader loader;

    public RewardVideoAdListener(RewardVodAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onError(int i, String s) {
        loader.callFailed(i,s);
    }

    @Override
    public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {
        if (list != null && list.size() > 0){
            RewardVodAdLoader.setRewardAd(loader, list.get(0));
            loader.callSuccess(RewardVodAdLoader.getRewardAd(loader).getECPM());
        }else {
            loader.callFailed(-20110,"返回的广告数据为空");
        }
    }

    @Override
    public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
        // The list argument is ignored.
        loader.callVideoCache();
    }
}
