/*
 * Loads a full-screen video ad and shows it on an Activity. Load records mute and landscape
 * preferences from extraData and passes this loader to the load listener. Show reads fullScreenAd,
 * which the static setter fills, and builds the play config from the stored preferences.
 */
package cn.zalretro.adsuyi.adapter.ksad;

import android.app.Activity;
import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADFullScreenVodLoader;
import cn.zalretro.adsuyi.adapter.ksad.util.ParseUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

public class FullScreenVodAdLoader extends ADFullScreenVodLoader {

    public KsFullScreenVideoAd fullScreenAd;

    public boolean mute;
    public boolean isLandscape;

    @Override
    public void adapterLoadAd(Context context, String mediaId, ADExtraData extraData) {
        long posId = ParseUtils.parseLongOrZero(mediaId);
        if (posId == 0) {
            callFailed(-1, "广告位ID解析失败");
            return;
        }

        // Without extraData, mute and isLandscape keep their earlier values, which are false on a
        // new loader. An orientation value of 2 selects landscape and any other value clears it.
        if (extraData != null) {
            mute = extraData.isMute();
            isLandscape = 2 == extraData.getScreenOrientation();
        }

        KsScene scene = new KsScene.Builder(posId).build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new FullScreenVodAdListener(this));
    }

    @Override
    public void adapterShow(Context context) {
        // Show does nothing without an Activity context or a loaded ad.
        if (context == null
                || !(context instanceof Activity)
                || fullScreenAd == null) {
            return;
        }

        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                .showLandscape(isLandscape)
                .videoSoundEnable(!mute)
                .build();
        fullScreenAd.setFullScreenVideoAdInteractionListener(new FullScreenVodInteractionListener(this));
        fullScreenAd.showFullScreenVideoAd((Activity) context, config);
    }

    @Override
    public void adapterRelease() {
        // Clearing the ad makes later adapterShow calls return early.
        fullScreenAd = null;
    }

    public static KsFullScreenVideoAd getFullScreenAd(FullScreenVodAdLoader adLoader) {
        return adLoader.fullScreenAd;
    }

    public static KsFullScreenVideoAd setFullScreenAd(FullScreenVodAdLoader adLoader, KsFullScreenVideoAd fullScreenAd) {
        adLoader.fullScreenAd = fullScreenAd;
        return fullScreenAd;
    }
}
