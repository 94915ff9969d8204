/*
 * Converts native ads loaded by the SDK into KsNativeInfo entries for NativeAdLoader. Each entry
 * carries the loader's mute setting and its ad's own eCPM. The list then goes to callSuccess, and
 * SDK errors go to callFailed.
 */
package cn.zalretro.adsuyi.adapter.ksad;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import cn.zalretro.adsuyi.ad.adapter.bean.ADBaseNativeInfo;
import cn.zalretro.adsuyi.adapter.ksad.view.KsNativeInfo;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;

import java.util.ArrayList;
import java.util.List;

class NativeAdListener implements KsLoadManager.NativeAdListener{

    public final NativeAdLoader loader;
    public final Context context;

    public NativeAdListener(NativeAdLoader loader, Context context) {
        this.loader = loader;
        this.context = context;
    }

    @Override
    public void onError(int i, String s) {
        loader.callFailed(i, s);
    }

    @Override
    public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
        List<ADBaseNativeInfo> data = new ArrayList<>();

        // A null or empty list still ends in callSuccess, with an empty list.
        if (list != null && list.size() > 0){

            for (int i = 0; i < list.size(); i++) {
                // The stored context must be an Activity when ads arrive, or this cast throws
                // ClassCastException.
                ADBaseNativeInfo<KsNativeAd> ksNativeInfo = new KsNativeInfo((Activity) context,list.get(i),NativeAdLoader.isMute(loader));
                ksNativeInfo.setEcpm(list.get(i).getECPM());
                data.add(ksNativeInfo);
            }

        }
        loader.callSuccess(data);
    }
}
