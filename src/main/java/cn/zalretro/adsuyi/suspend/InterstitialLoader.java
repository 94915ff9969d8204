/*
 * Manages a single interstitial ad and forwards its ready event to the app listener at most once
 * per ad, guarded by the ready flag in the ad's ReadyAdState.
 */
package cn.zalretro.adsuyi.suspend;

import android.os.Handler;

import cn.zalretro.adsuyi.ad.ADSuyiInterstitialAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiInterstitialAdInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiInterstitialAdListener;
import cn.zalretro.adsuyi.loader.SingleAdLoader;
import cn.zalretro.adsuyi.strategy.ReadyAdState;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

/**
 * 插屏广告的代理管理者
 */
public class InterstitialLoader extends SingleAdLoader<ReadyAdState, ADSuyiInterstitialAdInfo,
        ADSuyiInterstitialAdListener, ADSuyiInterstitialAd> implements ADSuyiInterstitialAdListener{
    public InterstitialLoader(ADSuyiInterstitialAd ad, Handler handler) {
        super(ad, handler);
    }

    @Override
    public void onAdReady(ADSuyiInterstitialAdInfo info) {
        if (info != null && getAdStateMap() != null) {
            ReadyAdState interState = getAdState(info);
            // A null info, map or state drops the event; otherwise the flag is set first, so
            // repeats are ignored even when callbacks are blocked.
            if (interState != null && !interState.isAdReady()) {
                interState.setAdReady(true);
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
