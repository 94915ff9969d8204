/*
 * Presents banner ads on top of AdPresenter. Each received BannerAdInfo is kept in a map keyed by
 * hashCode; on exposure every entry except the exposed one is released and removed, so only the
 * shown banner stays held. The base class's refresh state decides whether a receive clears the old
 * ad map and whether a failure goes to handleError or to the normal failure path. destroy empties
 * the container and then releases everything still cached.
 */
package com.calrizo.suspend;

import android.os.Handler;

import com.calrizo.ad.BannerAd;
import com.calrizo.ad.bean.BannerAdInfo;
import com.calrizo.ad.error.CalrizoError;
import com.calrizo.ad.listener.BannerAdListener;
import com.calrizo.biz.utils.AdCheckUtils;
import com.calrizo.biz.utils.LogUtils;
import com.calrizo.core.base.AdParams;
import com.calrizo.core.base.AdPresenter;
import com.calrizo.core.report.AdEventReporter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BannerAdPresenter extends AdPresenter<AdParams, BannerAdInfo, BannerAdListener, BannerAd> implements BannerAdListener {
    private boolean firstLoad = true;
    /**
     * Keyed by the info's hashCode, so two infos with equal hashes share one slot and the later
     * one replaces the earlier.
     */
    private Map<Integer, BannerAdInfo> adInfoMap = new HashMap<>();

    public BannerAdPresenter(BannerAd bannerAd, Handler mHandler) {
        super(bannerAd, mHandler);
    }

    @Override
    public AdParams newAdPresenter() {
        return new AdParams();
    }

    @Override
    public void onAdExpose(BannerAdInfo bannerAdInfo) {
        super.onAdExpose(bannerAdInfo);
        //清除缓存
        if (bannerAdInfo != null) {
            bannerAdInfo.deleteAdCatch();
        }
        // Runs only with two or more entries: with infos A, B and C held and B exposed, A and C
        // are released and removed, leaving B.
        if (null != adInfoMap && adInfoMap.size() > 1) {
            //只保留当前的bannerAdInfo
            Iterator<Map.Entry<Integer, BannerAdInfo>> it = adInfoMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, BannerAdInfo> entry = it.next();
                if (null != entry.getKey() && entry.getKey() != bannerAdInfo.hashCode()) {
                    BannerAdInfo adInfo = entry.getValue();
                    if (null != adInfo) {
                        adInfo.release();
                    }
                    it.remove();
                }
            }
        }
    }

    @Override
    public void onAdReceive(BannerAdInfo bannerAdInfo) {
        if (bannerAdInfo != null) {
            // add到map中
            if (null == adInfoMap) {
                adInfoMap = new HashMap<>();
            }
            adInfoMap.put(bannerAdInfo.hashCode(), bannerAdInfo);
        }
        // Clearing before super.onAdReceive means the base class handles the new ad with the
        // previous entries already gone and refreshing switched off.
        if (isRefreshing()) {
            getAdMap().clear();
            setRefreshing(false);
        }
        super.onAdReceive(bannerAdInfo);
    }

    @Override
    public void onAdFailed(CalrizoError calrizoError) {
        // Outside a refresh the banner container is emptied; during a refresh the old banner stays
        // in place.
        if (!isRefreshing() && !AdCheckUtils.isNull(getAd())) {
            if (getAd().getContainer() != null) {
                getAd().getContainer().removeAllViews();
            }
        }
        // A refresh failure goes to handleError only when no load is in progress and an ad loader
        // exists; otherwise the base failure path runs and the error is logged.
        if (isRefreshing() && !isLoadingAds() && !AdCheckUtils.isNull(adLoader)) {
            handleError(calrizoError);
        } else {
            super.onAdFailed(calrizoError);
            LogUtils.log(calrizoError.toString());
        }
    }

    @Override
    public void reportClose() {
        AdEventReporter.report(getAdType(), getPosId(), "close", 1, getRequestId());
    }

    @Override
    public void destroy() {
        BannerAd bannerAd = getAd();
        if (null != bannerAd && null != bannerAd.getContainer()) {
            bannerAd.getContainer().removeAllViews();
        }
        // Infos are released only after super.destroy, once the container has been emptied.
        super.destroy();
        if (null != adInfoMap) {
            //清除map中的数据
            for (BannerAdInfo bannerAdInfo : adInfoMap.values()) {
                if (null != bannerAdInfo) {
                    bannerAdInfo.release();
                }
            }
            adInfoMap.clear();
        }
    }

    @Override
    public void reportRequest() {
        // The first request is not reported here, so three loads produce two "request" events,
        // each with count 1.
        if (firstLoad) {
            firstLoad = false;
        } else {
            AdEventReporter.report(getAdType(), getPosId(), "request", 1, getRequestId());
        }
    }
}
