package cn.zalretro.adsuyi.adapter.calrizo;

import com.calrizo.ad.bean.NativeAdInfo;
import com.calrizo.ad.error.CalrizoError;
import com.calrizo.ad.listener.NativeAdListener;

import java.util.List;

/**
 * Keeps the first received self-render ad for the notice dialog and reports the ad's events to the
 * loader.
 */
class InnerNoticeNativeAdListener implements NativeAdListener {
    public final InnerNoticeAdLoader loader;

    public InnerNoticeNativeAdListener(InnerNoticeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdReceive(List<NativeAdInfo> adInfos) {
        if (adInfos == null || adInfos.isEmpty()) {
            loader.callFailed(-1, "广告数据为空");
            return;
        }
        InnerNoticeAdLoader.setNativeAdInfo(loader, adInfos.get(0));
        loader.callSuccess();
    }

    @Override
    public void onAdFailed(CalrizoError error) {
        loader.callFailed(error.getCode(), error.toString());
    }

    @Override
    public void onAdExpose(NativeAdInfo adInfo) {
        loader.callExpose();
    }

    @Override
    public void onAdClick(NativeAdInfo adInfo) {
        loader.callClick();
    }

    @Override
    public void onAdClose(NativeAdInfo adInfo) {
        loader.callClose();
        InnerNoticeAdLoader.closeNoticeDialog(loader);
    }
}
