/*
 * Turns a batch of loaded feed ads into the loader's native info list. Each ad is wrapped with the
 * context given at construction and gets its parsed price as eCPM. The whole list is then handed
 * to the loader.
 */
package cn.zalretro.adsuyi.adapter.gromore;

import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADBaseNativeInfo;
import cn.zalretro.adsuyi.adapter.gromore.ad.GromoreFeedAdapter;
import cn.zalretro.adsuyi.adapter.gromore.bidding.PriceParser;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.ArrayList;
import java.util.List;

class NativeFeedLoadListener implements TTAdNative.FeedAdListener {
    public final NativeAdLoader loader;
    public final Context context;
    public final String posId;

    public NativeFeedLoadListener(NativeAdLoader loader, Context context, String posId) {
        this.loader = loader;
        this.context = context;
        this.posId = posId;
    }

    @Override
    public void onError(int i, String s) {
        this.loader.callFailed(i, s);
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
       // The list is replaced on every load, so entries from an earlier call are dropped. A null
       // or empty batch still reports success, with an empty list.
       NativeAdLoader.setNativeInfoList(this.loader,new ArrayList<>());
        if(list != null && !list.isEmpty()) {
            int i = 0;

            for(int length = list.size(); i < length; ++i) {
                ADBaseNativeInfo<TTFeedAd> info = new GromoreFeedAdapter(list.get(i), this.context);
                // Each ad is priced on its own, so two ads in one batch can carry different eCPM
                // values.
                info.setEcpm(PriceParser.parsePrice(list.get(i),this.posId));
                NativeAdLoader.getNativeInfoList(this.loader).add(info);
            }
        }

        this.loader.callSuccess(NativeAdLoader.getNativeInfoList(this.loader));
    }
}
