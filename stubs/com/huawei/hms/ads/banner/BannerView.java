// Stand-in for the Huawei HMS Ads Kit (com.huawei.hms.ads), an ad service that cannot be had here: the
// banner view: loadAd serves (on the main thread) an ad made from the slot id and size, drawn inside
// the view; a click on it and its close button reach the listener.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.AdView;
import com.huawei.hms.ads.BannerAdSize;

public class BannerView extends FrameLayout {
    public AdListener adListener;
    public String adId;
    public BannerAdSize bannerAdSize;
    public AdView adView;
    public boolean destroyed;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setBannerAdSize(BannerAdSize bannerAdSize) {
        this.bannerAdSize = bannerAdSize;
    }

    public void loadAd(AdParam adParam) {
        final int error = bannerAdSize == null ? AdParam.ErrorCode.INVALID_REQUEST : AdParam.check(adId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || adListener == null) {
                    return;
                }
                if (error >= 0) {
                    adListener.onAdFailed(error);
                    return;
                }
                removeAllViews();
                adView = new AdView(getContext(), "HUAWEI Ads " + adId + " " + bannerAdSize.getWidth() + "x" + bannerAdSize.getHeight(),
                        new Runnable() {
                            @Override
                            public void run() {
                                if (adListener != null) {
                                    adListener.onAdClicked();
                                    adListener.onAdLeave();
                                }
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                removeAllViews();
                                if (adListener != null) {
                                    adListener.onAdClosed();
                                }
                            }
                        });
                addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                adListener.onAdLoaded();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adView != null && adListener != null) {
            adListener.onAdImpression();
        }
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
        adListener = null;
    }
}
