/*
 * Adapts the SDK's BannerAd to the ADBannerLoader contract. adapterLoadAd starts a request, and
 * the loaded BannerAdInfo is stored on the loader through the static setBannerAdInfo. Showing,
 * bidding reports, expiry checks, release and the option calls all act on that stored info, and
 * each does nothing while it is still null.
 */
package cn.zalretro.adsuyi.adapter.calrizo;

import android.content.Context;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADBannerLoader;
import cn.zalretro.adsuyi.adapter.calrizo.util.BiddingResultHelper;

import com.calrizo.ad.BannerAd;
import com.calrizo.ad.bean.BannerAdInfo;

import java.util.ArrayList;

public class BannerAdLoader extends ADBannerLoader {

    public BannerAd bannerAd;
    public BannerAdInfo bannerAdInfo;
    /**
     * 上报竞价结果
     */
    @Override
    public void adapterBiddingCentResult(int winCpm, ArrayList<Integer> lossCpmList) {
        // Bidding results that arrive before an ad has loaded have nothing to report to, so they
        // are dropped.
        if (bannerAdInfo == null) {
            return;
        }
        // A winCpm of exactly 99 takes the report-without-price path; any other value, such as
        // 150, is sent together with the loss list.
        if (winCpm == 99) {
            BiddingResultHelper.reportWithoutPrice(bannerAdInfo);
        } else {
            BiddingResultHelper.reportWithPrice(bannerAdInfo, winCpm, lossCpmList);
        }
    }

    @Override
    public void adapterLoadAd(Context context, String placementId, ADExtraData adExtraData) {
        bannerAd = new BannerAd(context);
        // The listener receives this loader and is set before loadAd, so the load result can be
        // written back onto this instance.
        bannerAd.setListener(new BannerAdListener2(BannerAdLoader.this));
        bannerAd.loadAd(placementId);
    }

    @Override
    public void adapterRelease() {
        // The request object and the loaded info are released independently, because either can be
        // null if loading never started or never succeeded.
        if (bannerAd != null) {
            bannerAd.release();
        }
        if (bannerAdInfo != null) {
            bannerAdInfo.release();
        }
    }

    @Override
    public void adapterShow(ViewGroup container) {
        if (bannerAdInfo != null) {
            // The ad view is added to the container first and render follows; before a load
            // completes this call shows nothing.
            container.addView(bannerAdInfo.getAdView());
            bannerAdInfo.render();
        }
    }

    @Override
    public void dOpt() {
        if (bannerAdInfo != null) {
            bannerAdInfo.dOpt();
        }
    }

    @Override
    public int getDOptP() {
        if (bannerAdInfo != null) {
            return bannerAdInfo.getDOptP();
        }
        // With no loaded ad, 0 is returned.
        return 0;
    }

    @Override
    public boolean hasExpired() {
        // An ad counts as expired both before it has loaded and once the SDK reports it as
        // unavailable.
        return bannerAdInfo == null || !bannerAdInfo.isAvailable();
    }

    @Override
    public void iDOpt() {
        if (bannerAdInfo != null) {
            bannerAdInfo.iDOpt();
        }
    }

    @Override
    public void pOpt() {
        if (bannerAdInfo != null) {
            bannerAdInfo.pOpt();
        }
    }

    /**
     * Stores the info on the loader and returns the same object, so a caller can assign it and use
     * it in one expression.
     */
    public static BannerAdInfo setBannerAdInfo(BannerAdLoader loader, BannerAdInfo bannerAdInfo) {
        loader.bannerAdInfo = bannerAdInfo;
        return bannerAdInfo;
    }
}
