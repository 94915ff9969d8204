package com.calrizo.biz.ad.base;

import android.view.View;

import com.calrizo.ad.bean.AdInfoStatus;
import com.calrizo.ad.config.AdActionTracker;

/**
 * One loaded ad handed to the caller: its data, its ad object and what happened to it.
 */
public abstract class BaseAdInfo<A extends BaseAd<?>> {
    private final A ad;
    private AdActionTracker adData;
    private final AdInfoStatus adInfoStatus = new AdInfoStatus();
    private View adView;
    private boolean released;
    private boolean winSent;

    public BaseAdInfo(A ad, AdActionTracker adData) {
        this.ad = ad;
        this.adData = adData;
    }

    public A getAd() {
        return ad;
    }

    public AdActionTracker getAdData() {
        return adData;
    }

    public AdInfoStatus getAdInfoStatus() {
        return adInfoStatus;
    }

    public String getKey() {
        return adData != null ? adData.getAdKey() : null;
    }

    public View getAdView() {
        return adView;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public boolean isVideo() {
        return adData != null && adData.isVideo();
    }

    public String getImageUrl() {
        return adData != null ? adData.getImageUrl() : null;
    }

    /**
     * Usable while neither released nor past the expiry time of its bid.
     */
    public boolean isAvailable() {
        return !released && adData != null && !adData.isExpired();
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
        adView = null;
    }

    /**
     * Drops this ad from the bid cache once it has been shown, so it is not offered again.
     */
    public void deleteAdCatch() {
        if (adData != null) {
            adData.setExpiresTime(0);
            adData.setCached(false);
        }
    }

    /**
     * Bid price of the ad, in cents.
     */
    public int getDOptP() {
        return adData != null ? adData.getBidPrice() : 0;
    }

    /**
     * Win notice at the ad's own price, sent once.
     */
    public void sendWin() {
        if (!winSent && adData != null) {
            winSent = true;
            adData.sendWin(adData.getBidPrice());
        }
    }

    public void dOpt() {
        sendWin();
    }

    /**
     * Loss notice: another ad won.
     */
    public void iDOpt() {
        if (adData != null) {
            adData.sendLoss(0);
        }
    }

    /**
     * Win notice carrying the price the caller's auction settled on.
     */
    public void pOpt() {
        sendWin();
    }

    public void onExpose() {
        adInfoStatus.setExposed(true);
        if (adData != null) {
            adData.onExpose();
        }
    }
}
