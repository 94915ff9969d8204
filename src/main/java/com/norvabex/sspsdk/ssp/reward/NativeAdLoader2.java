/*
 * Loads the native ad behind a reward slot and hands the outcome to a waiting callback. The
 * constructor starts loading at once. A non-ADN AdInfo finishes immediately as a success with no
 * ad. An ADN AdInfo asks the union client for a single native ad and sends a load report with the
 * elapsed milliseconds. addCallback and onLoadFinished share a lock, so a callback added before or
 * during the load is not lost unless a later one replaces it.
 */
package com.norvabex.sspsdk.ssp.reward;

import android.content.Context;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.core.callback.ResultCallback;
import com.norvabex.sspsdk.tracking2.MixerReporter;
import com.norvabex.sspsdk.tracking.AdInfo;
import com.norvabex.sspsdk.view.CacheKeyUtils;
import com.norvabex.sspsdk.view.Logger;
import com.norvabex.unionsdk.QiClient;
import com.norvabex.unionsdk.QiClientFactory;
import com.norvabex.unionsdk.QiNativeAd;
import com.norvabex.unionsdk.QiSlot;

import java.util.List;

public class NativeAdLoader2 {

    private final AdInfo adInfo;
    private final QyAdSlot adSlot;
    private volatile boolean loaded = false;
    private volatile boolean loadResult = false;
    private final Object lock = new Object();
    private volatile QiNativeAd ad;
    /**
     * Holds only one callback; a second addCallback before the load ends replaces the first, which
     * then never runs.
     */
    private ResultCallback<Boolean> pendingCallback;

    public NativeAdLoader2(Context context, AdInfo adInfo, QyAdSlot adSlot) {
        this.adInfo = adInfo;
        this.adSlot = adSlot;
        load(context);
    }

    public void addCallback(ResultCallback<Boolean> callback) {
        // Fast path without the lock. The recheck inside the lock covers a load that finishes
        // between the two checks.
        if (loaded) {
            callback.onResult(loadResult);
            return;
        }
        synchronized (lock) {
            if (loaded) {
                callback.onResult(loadResult);
            } else {
                pendingCallback = callback;
            }
        }
    }

    private void onLoadFinished(boolean loaded) {
        ResultCallback<Boolean> callback;
        synchronized (lock) {
            // loadResult is written before the volatile loaded flag, so a fast-path reader that
            // sees loaded as true also sees the result.
            this.loadResult = loaded;
            this.loaded = true;
            callback = pendingCallback;
            pendingCallback = null;
        }
        // The callback runs outside the lock, so it may call back into this loader.
        if (callback != null) {
            callback.onResult(loaded);
        }
    }

    private void load(Context context) {
        if (!adInfo.isAdnAd()) {
            onLoadFinished(true);
            return;
        }
        final long startTime = System.currentTimeMillis();
        QiClient qiClient;
        try {
            qiClient = QiClientFactory.getQiClient(adInfo.getAdnType(), context);
        } catch (Throwable e) {
            onLoadFinished(false);
            Logger.log("ssp_reward", "load():", e);
            MixerReporter.getInstance().reportLoad(adInfo, System.currentTimeMillis() - startTime,
                    "adn type not support!", -999, false);
            return;
        }
        QiSlot qiSlot = new QiSlot.Builder().codeId(adInfo.getCodeId()).count(1)
                .adType(2).token(adInfo.getToken()).build();
        qiSlot.setMute(adSlot.isMute());
        Logger.logAd("ssp_reward", adInfo, "loadTemplateAd(): loading, adn :" + adInfo.getAdnType());
        qiClient.loadAd(qiSlot, new QiClient.NativeAdListener() {
            @Override
            public void onNativeAdLoad(List<QiNativeAd> list) {
                Logger.log("ssp_reward", "loadTemplateAd(): success. adId: " + adInfo.getAdId(), null);
                if (list != null && !list.isEmpty()) {
                    // Only the first ad is kept. It is stored before onLoadFinished so that a
                    // callback told of success can already read it through getAd().
                    ad = list.get(0);
                    onLoadFinished(true);
                    //全屏请求成功
                    MixerReporter.getInstance().reportLoad(adInfo, System.currentTimeMillis() - startTime,
                            "", 0, true);
                } else {
                    onLoadFinished(false);
                    MixerReporter.getInstance().reportLoad(adInfo, System.currentTimeMillis() - startTime,
                            "ad list empty", -999, false);
                }
            }

            @Override
            public void onError(int code, String msg) {
                onLoadFinished(false);
                String codeNoStr = CacheKeyUtils.buildErrorMessage(adInfo.getAdnType(), code, msg);
                Logger.log("ssp_reward", "loadTemplateAd(): error, adId:" + adInfo.getAdId() + ";" + codeNoStr, null);
                //全屏请求失败
                MixerReporter.getInstance().reportLoad(adInfo, System.currentTimeMillis() - startTime,
                        msg, code, false);
            }
        });
    }

    public void destroyAd() {
        // ad stays null for non-ADN slots and for failed loads.
        if (ad != null) {
            ad.destroy();
        }
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public boolean isAdInfoValid() {
        return adInfo.isAdnAd();
    }

    public QiNativeAd getAd() {
        return ad;
    }

}
