/*
 * Requests draw video ads from KsAdSDK, as many as extraData's ad count. Results go to a
 * DrawAdListener that holds this loader and extraData.
 */
package cn.zalretro.adsuyi.adapter.ksad;

import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADDrawVodLoader;
import cn.zalretro.adsuyi.adapter.ksad.util.ParseUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;

public class DrawVodAdLoader extends ADDrawVodLoader {

    @Override
    public void adapterLoadAd(Context context, String mediaId, ADExtraData extraData) {
        long posId = ParseUtils.parseLongOrZero(mediaId);
        // Zero means the ID could not be parsed, so the load fails with -1 and no request is sent.
        if (posId == 0) {
            callFailed(-1, "广告位ID解析失败");
            return;
        }

        KsScene scene = new KsScene.Builder(posId)
                .adNum(extraData.getAdCount())
                .build();
        KsAdSDK.getLoadManager().loadDrawAd(scene, new DrawAdListener(this, extraData));
    }

}
