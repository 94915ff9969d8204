/*
 * Receives Baidu native feed results for a banner loader, stores the first response on the loader
 * and reports success, priced when possible. Empty results, load failures and no-fill report
 * failure, while video download and landing-page callbacks do nothing.
 */
package cn.zalretro.adsuyi.adapter.baidu;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;

import java.util.List;

class BannerFeedListener implements BaiduNativeManager.FeedAdListener {

    public final BannerAdLoader loader;

    public BannerFeedListener(BannerAdLoader loader){
        this.loader  = loader;
    }

    @Override
    public void onNativeLoad(List<NativeResponse> responseList) {
        // A null list and an empty list both go to the failure branch with code -20110.
        if(responseList != null && !responseList.isEmpty()){
            BannerAdLoader.setNativeResponse(loader, responseList.get(0));
            try {
                // The eCPM level string is parsed as the bid, so "120" gives callSuccess(120); a
                // null or non-numeric value makes parseInt throw and success is reported without a
                // price.
                loader.callSuccess(Integer.parseInt(BannerAdLoader.getNativeResponse(loader).getECPMLevel()));
            }catch (Exception e){
                loader.callSuccess();
            }
        }else{
            loader.callFailed(-20110, "返回的广告数据为空");
        }
    }

    @Override
    public void onVideoDownloadSuccess() {

    }

    @Override
    public void onLpClosed() {

    }

    @Override
    public void onNativeFail(int code, String msg, NativeResponse response) {
        loader.callFailed(code, msg);
    }

    @Override
    public void onVideoDownloadFailed() {

    }

    @Override
    public void onNoAd(int code, String msg, NativeResponse response) {
        loader.callFailed(code, msg);
    }
}
