package cn.zalretro.adsuyi.adapter.toutiao;

import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.adapter.toutiao.info.ExpressVodInfo;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Each draw express ad becomes a video info of the requested size, kept on the loader; an empty
 * result fails with -1.
 */
class DrawVodLoadListener implements TTAdNative.NativeExpressAdListener {
    public final DrawVodAdLoader loader;
    public final Context context;
    public final ADExtraData data;

    public DrawVodLoadListener(DrawVodAdLoader loader, Context context, ADExtraData data) {
        this.loader = loader;
        this.context = context;
        this.data = data;
    }

    @Override
    public void onError(int code, String message) {
        loader.callFailed(code, message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads == null || ads.isEmpty()) {
            loader.callFailed(-1, "广告为空");
            return;
        }
        List<ExpressVodInfo> infos = DrawVodAdLoader.getDrawVodAds(loader);
        for (TTNativeExpressAd ad : ads) {
            infos.add(new ExpressVodInfo(ad, context, data.getAdWidth(), data.getAdHeight()));
        }
        loader.callSuccess(infos);
    }
}
