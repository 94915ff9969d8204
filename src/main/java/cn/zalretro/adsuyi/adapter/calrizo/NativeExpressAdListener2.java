package cn.zalretro.adsuyi.adapter.calrizo;

import cn.zalretro.adsuyi.adapter.calrizo.wrapper.ExpressAdWrapper;

import com.calrizo.ad.bean.NativeExpressAdInfo;
import com.calrizo.ad.error.CalrizoError;
import com.calrizo.ad.listener.NativeExpressAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps each received express ad and hands the list to the loader; later events of an ad go to
 * its wrapper, found by identity.
 */
public class NativeExpressAdListener2 implements NativeExpressAdListener {
    public final NativeAdLoader loader;

    public NativeExpressAdListener2(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdReceive(List<NativeExpressAdInfo> adInfos) {
        List<ExpressAdWrapper> wrappers = new ArrayList<>();
        for (NativeExpressAdInfo adInfo : adInfos) {
            ExpressAdWrapper wrapper = new ExpressAdWrapper(adInfo);
            // The SDK's bid price counts only in a bidding round.
            if (loader.isBid()) {
                wrapper.setEcpm(adInfo.getDOptP());
            }
            wrappers.add(wrapper);
        }
        NativeAdLoader.setExpressAdWrappers(loader, wrappers);
        loader.callSuccess(wrappers);
    }

    @Override
    public void onAdFailed(CalrizoError error) {
        loader.callFailed(error.getCode(), error.toString());
    }

    @Override
    public void onRenderFailed(NativeExpressAdInfo adInfo, CalrizoError error) {
        ExpressAdWrapper wrapper = wrapperOf(adInfo);
        if (wrapper != null) {
            wrapper.callRenderFailed(error.getCode(), error.toString());
        }
    }

    @Override
    public void onAdExpose(NativeExpressAdInfo adInfo) {
        ExpressAdWrapper wrapper = wrapperOf(adInfo);
        if (wrapper != null) {
            wrapper.callExpose();
        }
    }

    @Override
    public void onAdClick(NativeExpressAdInfo adInfo) {
        ExpressAdWrapper wrapper = wrapperOf(adInfo);
        if (wrapper != null) {
            wrapper.callClick();
        }
    }

    @Override
    public void onAdClose(NativeExpressAdInfo adInfo) {
        ExpressAdWrapper wrapper = wrapperOf(adInfo);
        if (wrapper != null) {
            wrapper.callClose();
        }
    }

    private ExpressAdWrapper wrapperOf(NativeExpressAdInfo adInfo) {
        return NativeAdLoader.lookupExpressWrapper(loader, NativeAdLoader.getExpressAdWrappers(loader), adInfo);
    }
}
