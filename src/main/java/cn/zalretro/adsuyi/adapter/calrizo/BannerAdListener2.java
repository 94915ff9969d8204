package cn.zalretro.adsuyi.adapter.calrizo;

import com.calrizo.ad.bean.BannerAdInfo;
import com.calrizo.ad.error.CalrizoError;
import com.calrizo.ad.listener.BannerAdListener;

/**
 * Hands the SDK's banner events to the loader. The received info is stored before success is
 * called, so adapterShow finds it; the bid price goes with it.
 */
public class BannerAdListener2 implements BannerAdListener {
    public final BannerAdLoader loader;

    public BannerAdListener2(BannerAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdReceive(BannerAdInfo adInfo) {
        BannerAdLoader.setBannerAdInfo(loader, adInfo);
        loader.callSuccess(adInfo.getDOptP());
    }

    @Override
    public void onAdFailed(CalrizoError error) {
        loader.callFailed(error.getCode(), error.toString());
    }

    @Override
    public void onAdExpose(BannerAdInfo adInfo) {
        loader.callExpose();
    }

    @Override
    public void onAdClick(BannerAdInfo adInfo) {
        loader.callClick();
    }

    @Override
    public void onAdClose(BannerAdInfo adInfo) {
        loader.callClose();
    }
}
