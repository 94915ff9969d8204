/*
 * Requests feed ads from KsAdSDK in two forms: express ads through loadConfigFeedAd and native ads
 * through loadNativeAd. Each request uses extraData's ad count and passes this loader to its
 * listener. The mute and close-view flags set during load are exposed through the static getters.
 */
package cn.zalretro.adsuyi.adapter.ksad;

import android.app.Activity;
import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADNativeLoader;
import cn.zalretro.adsuyi.adapter.ksad.util.ParseUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;

public class NativeAdLoader extends ADNativeLoader {

    public boolean mute;
    public boolean showKsCloseView;// 是否显示快手的关闭按钮，默认不展示

    @Override
    public void adapterLoadExpressAd(Context context, String mediaId, ADExtraData extraData) {
        long posId = ParseUtils.parseLongOrZero(mediaId);
        if (posId == 0) {
            callFailed(-1, "广告位ID解析失败");
            return;
        }

        mute = extraData.isMute();
        // The flag changes only when the key is present. A null or non-Boolean value throws inside
        // the try, which leaves the flag unchanged.
        if (extraData.getExtraMap() != null && extraData.getExtraMap().containsKey("isShowKsCloseView")) {
            try {
                showKsCloseView = (Boolean) extraData.getExtraMap().get("isShowKsCloseView");
            } catch (Exception e) {
            }
        }

        KsScene scene = new KsScene.Builder(posId).adNum(extraData.getAdCount()).build();
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new FeedAdListener(this));
    }

    @Override
    public void adapterLoadNativeAd(Context context, String mediaId, ADExtraData extraData) {
        long posId = ParseUtils.parseLongOrZero(mediaId);
        if (posId == 0) {
            callFailed(-1, "广告位ID解析失败");
            return;
        }
        mute = extraData.isMute();
        KsScene scene = new KsScene.Builder(posId).adNum(extraData.getAdCount()).build();
        // Native ads need an Activity. Any other context fails with -1 after mute has been set,
        // and no request is sent.
        if (context instanceof Activity) {
            KsAdSDK.getLoadManager().loadNativeAd(scene, new NativeAdListener(this, context));
        } else {
            callFailed(-1, "请传入activity");
        }
    }
    
    public static boolean isMute(NativeAdLoader adLoader) {
        return adLoader.mute;
    }

    public static boolean isShowKsCloseView(NativeAdLoader adLoader) {
        return adLoader.showKsCloseView;
    }
}
