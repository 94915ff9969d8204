// Stand-in for the Huawei HMS Ads Kit (com.huawei.hms.ads), an ad service that cannot be had here: a
// served native ad, made from its request (slot id); its events go to the loader's AdListener.
package com.huawei.hms.ads.nativead;

import android.net.Uri;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AppInfo;
import com.huawei.hms.ads.BiddingInfo;
import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.VideoOperator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NativeAd {
    public final String adId;
    public final AdListener adListener;
    public final Image image;
    public final VideoOperator videoOperator = new VideoOperator(false);
    public Map<String, Object> biddingResult;
    public Map<String, Object> biddingLoss;
    public boolean destroyed;
    public boolean impressed;

    public NativeAd(String adId, AdListener adListener) {
        this.adId = adId;
        this.adListener = adListener;
        this.image = new Image(Uri.parse("https://ads.huawei.example/creative/" + adId + ".png"));
    }

    public String getTitle() {
        return "HUAWEI Ads " + adId;
    }

    public String getDescription() {
        return "Native ad of slot " + adId;
    }

    public String getCallToAction() {
        return "查看详情";
    }

    /**
     * 0: open a page (the stand-in serves no download ads, so there is no app info).
     */
    public int getInteractionType() {
        return 0;
    }

    public AppInfo getAppInfo() {
        return null;
    }

    public Image getIcon() {
        return image;
    }

    public List<Image> getImages() {
        List<Image> images = new ArrayList<>();
        images.add(image);
        return images;
    }

    public VideoOperator getVideoOperator() {
        return videoOperator;
    }

    public MediaContent getMediaContent() {
        return new MediaContent();
    }

    /**
     * Empty: the slot is not a bidding slot.
     */
    public String getPrice() {
        return "";
    }

    public BiddingInfo getBiddingInfo() {
        return null;
    }

    public void sendBiddingSuccess(Map<String, Object> winResult, Map<String, Object> extra) {
        biddingResult = winResult;
    }

    public void sendBiddingFailed(Map<String, Object> lossResult, Map<String, Object> extra) {
        biddingLoss = lossResult;
    }

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public void destroy() {
        destroyed = true;
    }

    final void onImpression() {
        if (!impressed && !destroyed && adListener != null) {
            impressed = true;
            adListener.onAdImpression();
        }
    }

    final void onClick() {
        if (!destroyed && adListener != null) {
            adListener.onAdClicked();
            adListener.onAdLeave();
        }
    }
}
