package cn.zalretro.adsuyi.adapter.calrizo;

import cn.zalretro.adsuyi.adapter.calrizo.wrapper.NativeAdWrapper;

import com.calrizo.ad.bean.NativeAdInfo;
import com.calrizo.ad.error.CalrizoError;
import com.calrizo.ad.listener.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps each received self-render ad and hands the list to the loader; later events of an ad go
 * to its wrapper, found by identity.
 */
public class NativeAdLoadListener implements NativeAdListener {
    public final NativeAdLoader loader;

    public NativeAdLoadListener(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdReceive(List<NativeAdInfo> adInfos) {
        List<NativeAdWrapper> wrappers = new ArrayList<>();
        for (NativeAdInfo adInfo : adInfos) {
            NativeAdWrapper wrapper = new NativeAdWrapper(adInfo);
            // The SDK's bid price counts only in a bidding round.
            if (loader.isBid()) {
                wrapper.setEcpm(adInfo.getDOptP());
            }
            wrappers.add(wrapper);
        }
        NativeAdLoader.setNativeAdWrappers(loader, wrappers);
        loader.callSuccess(wrappers);
    }

    @Override
    public void onAdFailed(CalrizoError error) {
        loader.callFailed(error.getCode(), error.toString());
    }

    @Override
    public void onAdExpose(NativeAdInfo adInfo) {
        NativeAdWrapper wrapper = wrapperOf(adInfo);
        if (wrapper != null) {
            wrapper.callExpose();
        }
    }

    @Override
    public void onAdClick(NativeAdInfo adInfo) {
        NativeAdWrapper wrapper = wrapperOf(adInfo);
        if (wrapper != null) {
            wrapper.callClick();
        }
    }

    @Override
    public void onAdClose(NativeAdInfo adInfo) {
        NativeAdWrapper wrapper = wrapperOf(adInfo);
        if (wrapper != null) {
            wrapper.callClose();
        }
    }

    private NativeAdWrapper wrapperOf(NativeAdInfo adInfo) {
        return NativeAdLoader.lookupNativeWrapper(loader, NativeAdLoader.getNativeAdWrappers(loader), adInfo);
    }
}
