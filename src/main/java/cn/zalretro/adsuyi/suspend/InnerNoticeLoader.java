/*
 * Manages skippable in-app notice ads and passes the ready event to the app listener once per ad,
 * using the ready flag in each ad's ReadyAdState.
 */
package cn.zalretro.adsuyi.suspend;

import android.os.Handler;

import cn.zalretro.adsuyi.ad.ADSuyiInnerNoticeAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiInnerNoticeAdInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInnerNoticeAdListener;
import cn.zalretro.adsuyi.loader.SkipAdLoader;
import cn.zalretro.adsuyi.strategy.ReadyAdState;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

/**
 * 站内通知广告的代理管理者
 */
public class InnerNoticeLoader extends SkipAdLoader<ReadyAdState, ADSuyiInnerNoticeAdInfo,
        ADSuyiInnerNoticeAdListener, ADSuyiInnerNoticeAd> implements ADSuyiInnerNoticeAdListener{
    public InnerNoticeLoader(ADSuyiInnerNoticeAd ad, Handler handler) {
        super(ad, handler);
    }

    @Override
    public void onAdReady(ADSuyiInnerNoticeAdInfo info) {
        if (info != null && getAdStateMap() != null) {
            ReadyAdState innerNoticeState = getAdState(info);
            // A second ready event for the same ad is ignored; the flag is set even when the
            // callback is then blocked.
            if (innerNoticeState != null && !innerNoticeState.isAdReady()) {
                innerNoticeState.setAdReady(true);
                if (ADSuyiAdUtil.canCallBack(getAd())) {
                    getListener().onAdReady(info);
                }
            }
        }
    }

    @Override
    public ReadyAdState createAdState() {
        return new ReadyAdState();
    }
}
