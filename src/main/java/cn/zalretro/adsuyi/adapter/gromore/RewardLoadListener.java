/*
 * Receives the rewarded video load result. Errors are forwarded as failures. A loaded ad is stored
 * on the loader and priced for its position, and then success is reported with that price. Cache
 * notifications are ignored.
 */
package cn.zalretro.adsuyi.adapter.gromore;

import cn.zalretro.adsuyi.adapter.gromore.bidding.PriceParser;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

class RewardLoadListener implements TTAdNative.RewardVideoAdListener {
    public final RewardVodAdLoader loader;
    public final String posId;

    public RewardLoadListener(RewardVodAdLoader loader, String posId) {
        this.loader = loader;
        this.posId = posId;
    }

    @Override
    public void onError(int i, String s) {
        this.loader.callFailed(i, s);
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd rewardedVideoAd) { }

    @Override
    public void onRewardVideoCached() { }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
        RewardVodAdLoader.setRewardVideoAd(this.loader,ttRewardVideoAd);
        // The price is read from the callback argument directly, which is the same object just
        // stored on the loader.
        int pr = PriceParser.parsePrice(ttRewardVideoAd,this.posId);
        this.loader.callSuccess(pr);
    }
}
