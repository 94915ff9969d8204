/*
 * Forwards inner notice ad events to the app listener. A received ad is reported as received and
 * then at once as ready, and skips are passed straight through.
 */
package cn.zalretro.adsuyi.ad.adapter.listener;

import cn.zalretro.adsuyi.ad.adapter.bean.ADInnerNoticeInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInnerNoticeAdListener;

public class ADInnerNoticeListener extends ADBaseListener<ADSuyiInnerNoticeAdListener> {

    public ADInnerNoticeListener(String posId, String platformName, ADSuyiInnerNoticeAdListener listener) {
        super(posId, platformName, listener);
    }

    public void onAdReceive(ADInnerNoticeInfo adDetailInfo) {
        if (getAdListener() != null){
            // Ready follows receive right away, with nothing waited for in between.
            getAdListener().onAdReceive(adDetailInfo);
            getAdListener().onAdReady(adDetailInfo);
        }
    }

    public void onAdSkip(ADInnerNoticeInfo adDetailInfo) {
        if (getAdListener() != null)
            getAdListener().onAdSkip(adDetailInfo);
    }
}
