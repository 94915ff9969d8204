/*
 * Loads, shows and settles bidding for one splash ad. adapterLoadAd starts a load whose
 * SplashAdListener stores the ad in splashAd. adapterShow then puts that ad's view into the
 * container, and adapterBiddingCentResult reports the bidding outcome for it. Both do nothing
 * while splashAd is null, and adapterRelease clears it.
 */
package cn.zalretro.adsuyi.adapter.ksad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADSplashLoader;
import cn.zalretro.adsuyi.adapter.ksad.bidding.wrapper.SplashAdWrapper;
import cn.zalretro.adsuyi.adapter.ksad.util.BidUtils;
import cn.zalretro.adsuyi.adapter.ksad.util.ParseUtils;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.SplashAdExtraData;

import java.util.ArrayList;

public class SplashAdLoader extends ADSplashLoader {

    /**
     * Null means no ad is ready; it is set through setSplashAd and cleared by adapterRelease.
     */
    public KsSplashScreenAd splashAd;

    /**
     * The double-valued bidding result is ignored; only the cent-based overload acts.
     */
    @Override
    public void adapterBiddingResult(int state, ArrayList<Double> arrayList) {

    }

    @Override
    public void adapterBiddingCentResult(int winECPM, ArrayList<Integer> loseECPMList) {

        if (splashAd == null) return;

        SplashAdWrapper wrapper = new SplashAdWrapper(splashAd);

        // Only a winECPM of exactly 99 takes the applyBidEcpm path. Any other value, for example
        // 150, goes to reportExposureFailure with the same lose list.
        if (winECPM == 99) {
            BidUtils.applyBidEcpm(wrapper, loseECPMList);
        } else {
            BidUtils.reportExposureFailure(wrapper, winECPM, loseECPMList);
        }
    }

    @Override
    public void adapterLoadAd(Context context, String ks, ADExtraData adExtraData) {

        long id = ParseUtils.parseLongOrZero(ks);
        // A parsed ID of 0 counts as a failure and stops with -1 before any SDK call.
        if (id == 0){
            callFailed(-1,"广告位ID解析失败");
            return;
        }

        KsScene.Builder builder = new KsScene.Builder(id);

        // Shake and rotate are turned off together, and only when extra data is present and asks
        // for shake to be disabled.
        if (adExtraData != null && adExtraData.isAdShakeDisable()) {
            SplashAdExtraData splashAdExtraData = new SplashAdExtraData();
            splashAdExtraData.setDisableShakeStatus(true);
            splashAdExtraData.setDisableRotateStatus(true);
            builder.setSplashExtraData(splashAdExtraData);
        }
        KsScene ksScene = builder.build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(ksScene,new SplashAdListener(this));
    }

    @Override
    public void adapterShow(ViewGroup adContainer) {

        if (splashAd == null || adContainer == null) return;

        // Clears the container first, so no earlier views remain beside the splash view.
        adContainer.removeAllViews();
        View view = splashAd.getView(adContainer.getContext(),new SplashInteractionListener2(this));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        ADSuyiViewUtil.addAdViewToAdContainer(adContainer, view);

    }

    @Override
    public boolean hasExpired() {

        // No ad counts as expired; otherwise expiry follows the SDK's isAdEnable.
        return splashAd != null ? !splashAd.isAdEnable() : true;
    }

    public static KsSplashScreenAd setSplashAd(SplashAdLoader loader, KsSplashScreenAd ksSplashScreenAd) {
        loader.splashAd = ksSplashScreenAd;
        return ksSplashScreenAd;
    }

    @Override
    public void adapterRelease() {
        splashAd = null;
    }

}
