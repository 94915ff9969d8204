/*
 * Forwards a received list of draw video ads from a platform adapter to the app's listener, and
 * drops it when none is set. Other events come from the base listener.
 */
package cn.zalretro.adsuyi.ad.adapter.listener;

import cn.zalretro.adsuyi.ad.data.ADSuyiDrawVodAdInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiDrawVodAdListener;

import java.util.List;

public class ADDrawVodListener extends ADBaseListener<ADSuyiDrawVodAdListener> {

    public ADDrawVodListener(String posId, String platformName, ADSuyiDrawVodAdListener listener) {
        super(posId, platformName, listener);
    }

    public void onAdReceive(List<ADSuyiDrawVodAdInfo> adDetailInfo) {
        if (getAdListener() != null)
            getAdListener().onAdReceive(adDetailInfo);
    }

}
