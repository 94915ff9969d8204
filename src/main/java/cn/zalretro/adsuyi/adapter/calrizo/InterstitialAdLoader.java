/*
 * Adapts the SDK's InterstitialAd to ADInterstitialLoader and can add a close control with
 * auto-close. Loading reads the mute and shake flags plus the showCloseView and closeTime extras,
 * and the loaded InterstitialAdInfo is stored through setInterstitialAdInfo. When showCloseView is
 * set, adapterShow registers a LifecycleManager listener for the SDK's interstitial activity
 * before showing. The activity stored through setActivity is what startAutoClose hands to
 * AutoCloseHelper with closeTime, and it is also what releaseAutoClose later finishes.
 */
package cn.zalretro.adsuyi.adapter.calrizo;

import android.app.Activity;
import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADInterstitialLoader;
import cn.zalretro.adsuyi.ad.manager.LifecycleManager;
import cn.zalretro.adsuyi.adapter.calrizo.util.AutoCloseHelper;
import cn.zalretro.adsuyi.adapter.calrizo.util.BiddingResultHelper;
import cn.zalretro.adsuyi.util.ADSSPExtraUtil;

import com.calrizo.ad.InterstitialAd;
import com.calrizo.ad.bean.InterstitialAdInfo;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAdLoader extends ADInterstitialLoader {

    public InterstitialAd interstitialAd;
    public InterstitialAdInfo interstitialAdInfo;

    /**
     * 是否显示关闭按钮
     */
    public boolean showCloseView;

    /**
     * 关闭时间
     */
    public int closeTime;
    /**
     * 插屏广告页面 activity
     */
    public Activity activity;

    /**
     * 上报竞价结果
     */
    @Override
    public void adapterBiddingCentResult(int winCpm, ArrayList<Integer> lossCpmList) {
        // Nothing is reported until an ad has loaded; a winCpm of 99 takes the unpriced path, and
        // any other value is sent with the loss list.
        if (interstitialAdInfo == null) {
            return;
        }
        if (winCpm == 99) {
            BiddingResultHelper.reportWithoutPrice(interstitialAdInfo);
        } else {
            BiddingResultHelper.reportWithPrice(interstitialAdInfo, winCpm, lossCpmList);
        }
    }

    @Override
    public void adapterLoadAd(Context context, String placementId, ADExtraData adExtraData) {
        interstitialAd = new InterstitialAd(context);
        // Without extras the SDK defaults apply and showCloseView and closeTime keep their current
        // values, which are false and 0 on a fresh loader, so no close control is added.
        if (adExtraData != null) {
            interstitialAd.setMute(adExtraData.isMute());
            interstitialAd.setSensorDisable(adExtraData.isAdShakeDisable());
            // Both values are read from the extra map, with false and 0 passed in as the
            // fallbacks.
            showCloseView = ADSSPExtraUtil.getExtraMapValue(adExtraData, "showCloseView", false);
            closeTime = ADSSPExtraUtil.getExtraMapValue(adExtraData, "closeTime", 0);
        }
        interstitialAd.setUseExoPlayer(true);
        interstitialAd.setListener(new InterstitialAdListener2(InterstitialAdLoader.this));
        interstitialAd.loadAd(placementId);
    }

    @Override
    public void adapterRelease() {
        // Auto-close teardown runs first: it unregisters from LifecycleManager and finishes any
        // interstitial activity still held, and only then are the SDK objects released.
        releaseAutoClose();
        if (interstitialAd != null) {
            interstitialAd.release();
        }
        if (interstitialAdInfo != null) {
            interstitialAdInfo.release();
        }
    }

    @Override
    public void adapterShow(Context activity) {
        // Registration happens before showInterstitial, so the listener is already in place when
        // the SDK's activity starts; only that single activity class name is watched.
        if (showCloseView) {
            List<String> activitiesList = new ArrayList<>();
            activitiesList.add("com.calrizo.biz.activity.InterstitialActivity");//只注册天幕插屏活动
            LifecycleManager.getInstance().register(activitiesList, new InterstitialActivityCloseListener(this));
        }
        if (interstitialAdInfo != null) {
            interstitialAdInfo.showInterstitial(activity);
        }
    }

    /**
     * 启动自动关闭功能
     */
    public final void startAutoClose() {
        // Uses the activity stored through setActivity; if none has been set yet, null is passed
        // on.
        AutoCloseHelper.schedule(activity, closeTime, new AutoCloseCallback(InterstitialAdLoader.this));
    }

    /**
     * 移除自动关闭功能
     */
    public void releaseAutoClose() {
        // Unregisters even when adapterShow never registered anything.
        LifecycleManager.getInstance().unRegister();
        if (activity != null) {
            // Finishing the held activity closes the ad screen, and nulling the field keeps a
            // second call from finishing it again.
            activity.finish();
            activity = null;
        }
    }

    @Override
    public void dOpt() {
        if (interstitialAdInfo != null) {
            interstitialAdInfo.dOpt();
        }
    }

    @Override
    public int getDOptP() {
        if (interstitialAdInfo != null) {
            return interstitialAdInfo.getDOptP();
        }
        // With no loaded ad, 0 is returned.
        return 0;
    }

    @Override
    public boolean hasExpired() {
        // Expired both before load and once the SDK reports the ad as unavailable.
        return interstitialAdInfo == null || !interstitialAdInfo.isAvailable();
    }

    @Override
    public void iDOpt() {
        if (interstitialAdInfo != null) {
            interstitialAdInfo.iDOpt();
        }
    }

    @Override
    public void pOpt() {
        if (interstitialAdInfo != null) {
            interstitialAdInfo.pOpt();
        }
    }

    /**
     * These static setters and accessors let other code in this package reach the loader's state;
     * each setter returns the value it stored.
     */
    public static Activity setActivity(InterstitialAdLoader loader, Activity activity) {
        loader.activity = activity;
        return activity;
    }

    public static InterstitialAdInfo setInterstitialAdInfo(InterstitialAdLoader loader, InterstitialAdInfo interstitialAdInfo) {
        loader.interstitialAdInfo = interstitialAdInfo;
        return interstitialAdInfo;
    }

    public static boolean isShowCloseView(InterstitialAdLoader loader) {
        return loader.showCloseView;
    }

    public static void runAutoClose(InterstitialAdLoader loader) {
        // Delegates to startAutoClose, so closeTime and the stored activity must already be set.
        loader.startAutoClose();
    }
}
