/*
 * Builds the loader's result list when the SDK reports that a native ad has loaded. The ad the
 * loader holds is wrapped into a NativeAdInfo2 together with its price, and load failures are
 * passed straight through.
 */
package cn.zalretro.adsuyi.adapter.jadyun;

import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADBaseNativeInfo;
import cn.zalretro.adsuyi.adapter.jadyun.nativead.NativeAdInfo2;

import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.nativead.JADNativeLoadListener;

import java.util.ArrayList;

class NativeLoadListener implements JADNativeLoadListener {
    public final NativeAdLoader loader;

    public final Context context;

    public NativeLoadListener(NativeAdLoader loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    @Override
    public void onLoadSuccess() {
        // loader.nativeAd must already be set, and its data list must not be empty, because
        // NativeAdInfo2 reads its first item.
        loader.nativeList = new ArrayList<>();
        ADBaseNativeInfo<JADNative> adInfo = new NativeAdInfo2(context, loader.nativeAd);
        adInfo.setEcpm(loader.nativeAd.getJADExtra().getPrice());
        loader.nativeList.add(adInfo);
        loader.callSuccess(loader.nativeList);
    }

    @Override
    public void onLoadFailure(int code, String msg) {
        loader.callFailed(code, msg);
    }
}
