/*
 * Converts feed ads loaded by the SDK into KsFeedAdInfo entries for NativeAdLoader. Each entry
 * gets the loader's mute and close-button settings and a copy of its ad's eCPM.
 */
package cn.zalretro.adsuyi.adapter.ksad;

import androidx.annotation.Nullable;

import cn.zalretro.adsuyi.adapter.ksad.view.KsFeedAdInfo;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.ArrayList;
import java.util.List;

class FeedAdListener implements KsLoadManager.FeedAdListener{

    public final NativeAdLoader loader;

    public FeedAdListener(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onError(int i, String s) {
        loader.callFailed(i,s);
    }

    @Override
    public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {

        List data = new ArrayList<>();

        // A null or empty list is not treated as an error: callSuccess still runs, with an empty
        // list.
        if (list != null && list.size() > 0){

            for (int i = 0; i < list.size(); i++) {
                // Mute and close settings are read from the loader when the result arrives.
                KsFeedAdInfo ksFeedAdInfo = new KsFeedAdInfo(list.get(i),NativeAdLoader.isMute(loader));
                ksFeedAdInfo.setShowCloseButton(NativeAdLoader.isShowKsCloseView(loader));
                ksFeedAdInfo.setEcpm(list.get(i).getECPM());
                data.add(ksFeedAdInfo);

            }

        }
        loader.callSuccess(data);
    }
}
