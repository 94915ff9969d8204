/*
 * Loads native ads in two modes through the SDK's native loader: express through
 * adapterLoadExpressAd and self-rendered through adapterLoadNativeAd. Each mode wires its own pair
 * of listeners to this loader. The loaded listener stores the wrapped ad in expressInfo or
 * nativeInfo, and the event listener later reads that field to report clicks and exposure.
 * adapterRelease releases whichever wrapped ads exist.
 */
package cn.zalretro.adsuyi.adapter.hwpps;

import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADNativeLoader;
import cn.zalretro.adsuyi.adapter.hwpps.bean.HWNativeAdLoaderWrap;
import cn.zalretro.adsuyi.adapter.hwpps.bean.NativeExpressInfo;
import cn.zalretro.adsuyi.adapter.hwpps.bean.NativeInfo;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.nativead.NativeAd;

public class NativeAdLoader extends ADNativeLoader {

    /**
     * Set by NativeLoadedListener. Listeners treat null as no self-rendered ad loaded yet.
     */
    public NativeInfo nativeInfo;
    /**
     * Set by ExpressLoadedListener and read by ExpressAdListener.
     */
    public NativeExpressInfo expressInfo;

    public NativeInfo getNativeInfo() {
        return nativeInfo;
    }

    public void setNativeInfo(NativeInfo nativeInfo) {
        this.nativeInfo = nativeInfo;
    }

    public NativeExpressInfo getExpressInfo() {
        return expressInfo;
    }

    public void setExpressInfo(NativeExpressInfo expressInfo) {
        this.expressInfo = expressInfo;
    }

    @Override
    public void adapterLoadExpressAd(Context context, String appId, ADExtraData adExtraData) {
        super.adapterLoadExpressAd(context, appId, adExtraData);
        AdListener adListener = new ExpressAdListener(this);
        NativeAd.NativeAdLoadedListener nativeAdLoadedListener = new ExpressLoadedListener(this);
        // The wrapper builds the SDK loader from the ad id and both listeners. Only its loader is
        // used here, so the wrapper itself is not kept.
        HWNativeAdLoaderWrap nativeAdLoaderWrap = new HWNativeAdLoaderWrap(context,appId,nativeAdLoadedListener,adListener);

        // Both modes send the same request with template support turned off; they differ only in
        // the listeners attached.
        AdParam adParam = new AdParam.Builder().setSupportTemplate(false).build();
        nativeAdLoaderWrap.getNativeAdLoader().loadAd(adParam);
    }

    @Override
    public void adapterLoadNativeAd(Context context, String appId, ADExtraData adExtraData) {
        super.adapterLoadNativeAd(context, appId, adExtraData);
        AdListener adListener = new NativeAdListener(this);
        NativeAd.NativeAdLoadedListener nativeAdLoadedListener = new NativeLoadedListener(this);
        HWNativeAdLoaderWrap nativeAdLoaderWrap = new HWNativeAdLoaderWrap(context,appId,nativeAdLoadedListener,adListener);

        AdParam adParam = new AdParam.Builder().setSupportTemplate(false).build();
        nativeAdLoaderWrap.getNativeAdLoader().loadAd(adParam);
    }

    @Override
    public void adapterRelease() {
        super.adapterRelease();
        // Either field may be null if that mode never loaded, so each one is checked and released
        // on its own.
        if (nativeInfo != null) {
            nativeInfo.release();
        }
        if (expressInfo != null) {
            expressInfo.release();
        }
    }
}
