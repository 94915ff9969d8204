/*
 * Handles the two-stage full-screen video load for FullScreenVodAdLoader. The result callback
 * stores the first ad and reports success with its eCPM, or fails with -20110 on a null or empty
 * list. The load callback then reports that the video is cached.
 */
package cn.zalretro.adsuyi.adapter.ksad;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

class FullScreenVodAdListener implements KsLoadManager.FullScreenVideoAdListener{

    public final FullScreenVodAdLoader loader;

    public FullScreenVodAdListener(FullScreenVodAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onError(int i, String s) {
        loader.callFailed(i, s);
    }

    @Override
    public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {
        if (list != null && list.size() > 0){
            FullScreenVodAdLoader.setFullScreenAd(loader, list.get(0));
            loader.callSuccess(FullScreenVodAdLoader.getFullScreenAd(loader).getECPM());
        }else {
            loader.callFailed(-20110,"返回的广告数据为空");
        }
    }

    @Override
    public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
        // Ignores the list passed here and relies on the ad stored by the result callback.
        loader.callVideoCache();
    }
}
