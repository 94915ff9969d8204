package cn.zalretro.adsuyi.adapter.baidu;

import android.app.Activity;
import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADInterstitialLoader;
import cn.zalretro.adsuyi.adapter.baidu.bidding.ad.InterstitialAdWrapper;
import cn.zalretro.adsuyi.adapter.baidu.util.AutoCloseViewInserter;
import cn.zalretro.adsuyi.adapter.baidu.util.BiddingDispatcher;
import cn.zalretro.adsuyi.util.ADSSPExtraUtil;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;

import java.util.ArrayList;

/**
 * Express interstitial; with showCloseView and a positive closeTime in the extra map, a countdown
 * put over it by AutoCloseViewInserter closes it.
 */
public class InterstitialAdLoader extends ADInterstitialLoader {

    public ExpressInterstitialAd interstitialAd;
    public boolean showCloseView;
    public int closeTime;

    @Override
    public void adapterLoadAd(Context context, String posId, ADExtraData extraData) {
        showCloseView = ADSSPExtraUtil.getExtraMapValue(extraData, "showCloseView", false);
        closeTime = ADSSPExtraUtil.getExtraMapValue(extraData, "closeTime", 0);
        interstitialAd = new ExpressInterstitialAd(context, posId);
        interstitialAd.setLoadListener(new InterstitialListener(this));
        interstitialAd.load();
    }

    @Override
    public void adapterShow(Context context) {
        if (interstitialAd == null || !(context instanceof Activity)) {
            return;
        }
        interstitialAd.show((Activity) context);
        if (showCloseView && closeTime > 0) {
            AutoCloseViewInserter.showAutoCloseView((Activity) context, closeTime, new InterstitialAutoCloseListener(this));
        }
    }

    @Override
    public void adapterBiddingCentResult(int code, ArrayList<Integer> list) {
        if (interstitialAd == null) {
            return;
        }
        InterstitialAdWrapper wrapper = new InterstitialAdWrapper(interstitialAd);
        if (code == 99) {
            BiddingDispatcher.dispatchEcpm(wrapper, list);
        } else {
            BiddingDispatcher.dispatchFailure(wrapper, code, list);
        }
    }

    @Override
    public void adapterRelease() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    public static ExpressInterstitialAd getInterstitialAd(InterstitialAdLoader loader) {
        return loader.interstitialAd;
    }
}
