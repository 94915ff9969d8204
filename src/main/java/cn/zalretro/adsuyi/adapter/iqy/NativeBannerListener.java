/*
 * Wraps the single banner-style ad from a template request in a NativeBannerInfo and reports it to
 * the loader as a one-item list.
 */
package cn.zalretro.adsuyi.adapter.iqy;

import cn.zalretro.adsuyi.adapter.iqy.info.NativeBannerInfo;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQyBanner;

import java.util.ArrayList;

class NativeBannerListener implements IQYNative.BannerAdListener {
    public final NativeAdLoader loader;

    public NativeBannerListener(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onBannerAdLoad(IQyBanner iQyBanner) {
        // Each load creates a new list that replaces the earlier one, so only the latest ad is
        // held.
        loader.bannerInfos = new ArrayList<NativeBannerInfo>();
        NativeBannerInfo nativeBannerInfo = new NativeBannerInfo(iQyBanner);

        // The price comes from the ad's extra map. If it is absent or not numeric, ecpm stays 0
        // and the ad is still reported with that value.
        int ecpm = 0;
        try {
            ecpm = Integer.parseInt( (String) (iQyBanner.getAdExtra().get("price")));
        }catch (Exception e){
            ADSuyiLogUtil.d("iqy 当前广告不支持竞价");
        }
        nativeBannerInfo.setEcpm(ecpm);
        loader.bannerInfos.add(nativeBannerInfo);
        loader.callSuccess(loader.bannerInfos);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        loader.callFailed(errorCode,errorMessage);
    }
}
