/*
 * Stores the loaded reward video on its loader and reports success with a price parsed from the
 * ad's extras, or forwards load errors.
 */
package cn.zalretro.adsuyi.adapter.iqy;

import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQyRewardVideoAd;

class RewardVodLoadListener implements IQYNative.RewardVideoAdListener {

    private final RewardVodAdLoader loader;

    public RewardVodLoadListener(RewardVodAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onRewardVideoAdLoad(IQyRewardVideoAd iQyRewardVideoAd) {
        loader.rewardVideoAd = iQyRewardVideoAd;
        int ecpm;
        try {
            // Any failure reading or parsing the price, including a null extras map, yields an
            // eCPM of 0 rather than a load failure.
            ecpm = Integer.parseInt((String) loader.rewardVideoAd.getAdExtra().get("price"));
        } catch (Exception e) {
            ADSuyiLogUtil.d("iqy 价格获取异常");
            ecpm = 0;
        }
        loader.callSuccess(ecpm);
    }

    @Override
    public void onError(int i, String s) {
        loader.callFailed(i, s);
    }
}
