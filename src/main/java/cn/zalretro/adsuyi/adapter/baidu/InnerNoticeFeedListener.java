/*
 * Receives Baidu native feed results for an inner notice loader, storing the first response and
 * reporting success without a price. Empty lists, load failures and no-fill report failure, and
 * video and landing-page callbacks do nothing.
 */
package cn.zalretro.adsuyi.adapter.baidu;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;

import java.util.List;

class InnerNoticeFeedListener implements BaiduNativeManager.FeedAdListener {

    public final InnerNoticeAdLoader loader;

    public InnerNoticeFeedListener(InnerNoticeAdLoader loader){
        this.loader  = loader;
    }

    @Override
    public void onNativeLoad(List<NativeResponse> responseList) {
        // A null or empty list is treated as no data and reported with code -20110.
        if(responseList != null && !responseList.isEmpty()){
            // Only index 0 is kept; any further responses in the list are dropped.
            InnerNoticeAdLoader.setNativeResponse(loader, responseList.get(0));
            loader.callSuccess();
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
