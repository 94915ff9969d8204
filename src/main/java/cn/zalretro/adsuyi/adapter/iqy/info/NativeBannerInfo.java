/*
 * Wraps a banner ad as an express native info, handing out the banner's own view and relaying its
 * show, click, close and playback-error events as callbacks.
 */
package cn.zalretro.adsuyi.adapter.iqy.info;

import android.view.View;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.bean.ADNativeExpressInfo;

import com.norvabex.sspsdk.IQyBanner;

public class NativeBannerInfo extends ADNativeExpressInfo<IQyBanner> implements IQyBanner.IAdInteractionListener {

    public NativeBannerInfo(IQyBanner iQyBanner) {
        super(iQyBanner);
        if (iQyBanner != null) {
            // The info listens to its own banner, so no separate listener class is needed.
            iQyBanner.setBannerInteractionListener(this);
        }
    }

    @Override
    public View getNativeExpressAdView(ViewGroup container) {
        return getAdInfo() != null ? getAdInfo().getBannerView() : null;
    }

    @Override
    public void releaseAdapter() {
        if (getAdInfo() != null) {
            // Release destroys the banner; this class holds no other state.
            getAdInfo().destroy();
        }
    }

    @Override
    public void adapterRender(ViewGroup mediaContainer) {

    }

    @Override
    public void onAdShow() {
        callExpose();
    }

    @Override
    public void onAdClick() {
        callClick();
    }

    @Override
    public void onAdClose() {
        callClose();
    }

    @Override
    public void onRenderSuccess() {

    }

    @Override
    public void onAdStart() {

    }

    @Override
    public void onAdStop() {

    }

    @Override
    public void onAdComplete() {

    }

    @Override
    public void onAdPlayError() {
        // Playback errors carry no SDK code, so -1 and a fixed message are reported.
        callVideoError(-1, "视频播放异常");
    }
}
