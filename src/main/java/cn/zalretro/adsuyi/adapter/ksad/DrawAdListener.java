/*
 * Turns a draw-video ad load result into KsDrawAdInfo view entries for DrawVodAdLoader. Each
 * returned ad is wrapped in order, using the width and height from the ADExtraData given at
 * construction. The whole list then goes to callSuccess, and SDK errors go to callFailed with
 * their code and message.
 */
package cn.zalretro.adsuyi.adapter.ksad;

import androidx.annotation.Nullable;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.adapter.ksad.view.KsDrawAdInfo;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.ArrayList;
import java.util.List;

class DrawAdListener implements KsLoadManager.DrawAdListener{

    public final DrawVodAdLoader loader;
    public final ADExtraData extraData;

    public DrawAdListener(DrawVodAdLoader loader, ADExtraData extraData) {
        this.loader = loader;
        this.extraData = extraData;
    }

    @Override
    public void onError(int i, String s) {
        loader.callFailed(i, s);
    }

    @Override
    public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
        // A null list fails with -20110. An empty list still calls success, with an empty list.
        if (list != null){
            // This is a raw list, so the entries reach callSuccess without a declared element
            // type.
            List viewInfoList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++){
                viewInfoList.add(new KsDrawAdInfo(list.get(i), extraData.getAdWidth(), extraData.getAdHeight()));
            }
            loader.callSuccess(viewInfoList);
        }else {
            loader.callFailed(-20110,"返回的广告数据为空");
        }
    }
}
