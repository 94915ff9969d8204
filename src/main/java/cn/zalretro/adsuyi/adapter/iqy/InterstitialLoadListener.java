/*
 * Stores the loaded full-screen ad on the loader and reports success with its price, or forwards a
 * load error.
 */
package cn.zalretro.adsuyi.adapter.iqy;

import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQyFullScreenAd;

class InterstitialLoadListener implements IQYNative.FullScreenAdListener{
    public final InterstitialAdLoader loader;

    public InterstitialLoadListener(InterstitialAdLoader loader) {
        this.loader = loader;
    }


    @Override
    public void onError(int errorCode, String errorMessage) {
        loader.callFailed(errorCode,errorMessage);
    }


    @Override
    public void onFullScreenAdLoad(IQyFullScreenAd iQyFullScreenAd) {
        loader.fullScreenAd = iQyFullScreenAd;

        // If the price entry is missing or not a numeric string, the exception is logged. Success
        // is still reported, with ecpm 0.
        int ecpm = 0;
        try {
            ecpm = Integer.parseInt( (String) loader.fullScreenAd.getAdExtra().get("price"));
        }catch (Exception e){
            ADSuyiLogUtil.d("iqy 价格获取异常");
        }
        loader.callSuccess(ecpm);
    }
}
