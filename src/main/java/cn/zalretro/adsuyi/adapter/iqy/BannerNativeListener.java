/*
 * Receives the result of the banner's native ad request and hands it to the loader, reporting
 * either success with a bid price or failure.
 */
package cn.zalretro.adsuyi.adapter.iqy;

import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQyNativeAd;

import java.util.List;

class BannerNativeListener implements IQYNative.QYNativeAdListener {
    public final BannerAdLoader loader;

    public BannerNativeListener(BannerAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onNativeAdLoad(List<IQyNativeAd> list) {
        if (list != null && list.size() > 0) {

            // Only the first ad is kept, even when adCount asked for more.
            loader.nativeAd = list.get(0);

            // If the price is missing or not a numeric string, the cast or parse throws. The ad is
            // then still reported as loaded with ecpm 0; for example, a price of "120" yields 120.
            int ecpm = 0;
            try {
                ecpm = Integer.parseInt((String) list.get(0).getAdExtra().get("price"));
            }catch (Exception e){
                ADSuyiLogUtil.d("iqy 当前广告不支持竞价");
            }
            loader.callSuccess(ecpm);
        } else {
            // A null or empty list is reported as a failure with code -1.
            loader.callFailed(-1,"没有匹配到合适的广告");
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        loader.callFailed(errorCode,errorMessage);
    }
}
