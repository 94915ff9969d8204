/*
 * Wraps each native ad from a load callback in a NativeExpressInfo with a parsed bid price, stores
 * the list on the loader and reports success; load errors go to the loader's failure callback.
 */
package cn.zalretro.adsuyi.adapter.iqy;

import cn.zalretro.adsuyi.ad.adapter.bean.ADBaseNativeInfo;
import cn.zalretro.adsuyi.adapter.iqy.info.NativeExpressInfo;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQyNativeAd;

import java.util.ArrayList;
import java.util.List;

class NativeAdLoadListener implements IQYNative.QYNativeAdListener {

    private final NativeAdLoader loader;

    public NativeAdLoadListener(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onNativeAdLoad(List<IQyNativeAd> list) {
        // The list is replaced on each load, so a null or empty result still reports success with
        // an empty list.
        loader.expressInfos = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                NativeExpressInfo nativeExpressInfo = new NativeExpressInfo(list.get(i));
                int ecpm;
                try {
                    // A missing, non-String or non-integer price such as "1.5" throws and falls
                    // back to an eCPM of 0.
                    ecpm = Integer.parseInt((String) list.get(i).getAdExtra().get("price"));
                } catch (Exception e) {
                    ADSuyiLogUtil.d("iqy 当前广告不支持竞价");
                    ecpm = 0;
                }
                nativeExpressInfo.setEcpm(ecpm);
                loader.expressInfos.add(nativeExpressInfo);
            }
        }
        loader.callSuccess(loader.expressInfos);
    }

    @Override
    public void onError(int i, String s) {
        loader.callFailed(i, s);
    }
}
