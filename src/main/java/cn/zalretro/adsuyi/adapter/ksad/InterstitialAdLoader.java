/*
 * Loads an interstitial ad and shows it in one of three ways, chosen from extra parameters read at
 * load time. adapterShow picks the path: hosting the ad in InterstitialActivity, starting
 * KsInterstitialActivity with a close button and timer, or showing it directly on the caller's
 * Activity. Every path needs interstitialAd, which the static setter fills. Bidding results go to
 * BidUtils through a wrapper of that ad.
 */
package cn.zalretro.adsuyi.adapter.ksad;

import android.app.Activity;
import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADInterstitialLoader;
import cn.zalretro.adsuyi.adapter.ksad.activity.InterstitialActivity;
import cn.zalretro.adsuyi.adapter.ksad.autoclose.KsInterstitialActivity;
import cn.zalretro.adsuyi.adapter.ksad.bidding.wrapper.InterstitialAdWrapper;
import cn.zalretro.adsuyi.adapter.ksad.util.BidUtils;
import cn.zalretro.adsuyi.adapter.ksad.util.ParseUtils;
import cn.zalretro.adsuyi.util.ADSSPExtraUtil;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.ArrayList;

public class InterstitialAdLoader extends ADInterstitialLoader {
    
    public KsInterstitialAd interstitialAd;
    
    public boolean mute;
    public boolean isLandscape;
    public boolean inActivityMode;// 是否为activity模式
    public boolean showCloseView;// 是否有关闭按钮
    /**
     * Read only when activity mode is off, and otherwise stays 0, which rules out the close-button
     * path.
     */
    public int closeTime;

    @Override 
    public void adapterLoadAd(Context context, String mediaId, ADExtraData extraData) {
        long posId = ParseUtils.parseLongOrZero(mediaId);
        if (posId == 0) {
            callFailed(-1, "广告位ID解析失败");
            return;
        }

        if (extraData != null) {
            mute = extraData.isMute();
            isLandscape = 2 == extraData.getScreenOrientation();
            // 获取拓展参数
            inActivityMode = ADSSPExtraUtil.getExtraMapValue(extraData, "showInActivity", false);
            // Close-button settings are read only outside activity mode, because adapterShow
            // checks activity mode first anyway.
            if (!inActivityMode) {
                showCloseView = ADSSPExtraUtil.getExtraMapValue(extraData, "showCloseView", false);
                closeTime = ADSSPExtraUtil.getExtraMapValue(extraData, "closeTime", 0);
            }
        }
        
        KsScene scene = new KsScene.Builder(posId).build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new InterstitialAdListener2(this));
    }

    @Override
    public void adapterShow(Context context) {
        // The order matters: activity mode first, then the close-button path only when
        // showCloseView is true and closeTime is above 0. For example, showCloseView true with
        // closeTime 0 falls through to showDirectly.
        if (inActivityMode) {
            showInActivity(context);
        } else if (showCloseView && closeTime > 0) {
            showWithCloseView(context);
        } else {
            showDirectly(context);
        }
    }

    /**
     * 显示插屏广告，带关闭按钮
     */
    public final void showWithCloseView(Context context) {
        if (context == null) {
            return;
        }
        if (interstitialAd == null) {
            return;
        }
        KsInterstitialActivity.start(
                context,
                interstitialAd, 
                new InterstitialAutoCloseListener(this), 
                showCloseView, 
                closeTime
        );
    }

    /**
     * 直接展示插屏广告
     */
    public final void showDirectly(Context context) {
        if (context == null) {

            return;
        }
        if (interstitialAd == null) {
            return;
        }
        // A non-Activity context shows nothing on this path, unlike the two activity-starting
        // paths, which accept any Context.
        if ((context instanceof Activity)) {
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                    .showLandscape(isLandscape)
                    .videoSoundEnable(!mute)
                    .build();
            interstitialAd.setAdInteractionListener(new InterstitialInteractionListener(this));
            interstitialAd.showInterstitialAd((Activity) context, config);
        }
    }

    /**
     * 把广告容纳进activity中展示
     */
    public final void showInActivity(Context context) {
        if (context == null) {
            return;
        }
        if (interstitialAd == null) {
            return;
        }
        InterstitialActivity.start(context, interstitialAd, new InterstitialAutoCloseListener(this));
    }

    @Override
    public void adapterBiddingCentResult(int ecpm,ArrayList<Integer> loseEcpms) {
        if(interstitialAd == null) {
            return;
        }
        InterstitialAdWrapper wrapper = new InterstitialAdWrapper(interstitialAd);
        // An ecpm of exactly 99 takes the applyBidEcpm path. Any other value is reported with the
        // losing prices.
        if (ecpm == 99) {
            BidUtils.applyBidEcpm(wrapper,loseEcpms);
        }else {
            BidUtils.reportExposureFailure(wrapper,ecpm,loseEcpms);
        }
    }

    @Override
    public void adapterRelease() {
        // Clearing the ad makes every show path and bidding return early.
        interstitialAd = null;
    }

    public static KsInterstitialAd getInterstitialAd(InterstitialAdLoader adLoader) {
        return adLoader.interstitialAd;
    }
    
    public static KsInterstitialAd setInterstitialAd(InterstitialAdLoader adLoader, KsInterstitialAd interstitialAd) {
        adLoader.interstitialAd = interstitialAd;
        return interstitialAd;
    }

    @Override
    public void adapterBiddingResult(int i, ArrayList<Double> arrayList) {

    }

}
