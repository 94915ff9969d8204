/*
 * Loads one native ad from KsAdSDK for a banner slot and later renders it into a caller's
 * container. Load parses the slot ID and passes this loader and the requested size to a listener.
 * Show, bidding and release all work on the nativeAd and bannerView fields, which the static
 * setters fill from outside. Each of them does nothing while its field is null.
 */
package cn.zalretro.adsuyi.adapter.ksad;

import android.content.Context;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADBannerLoader;
import cn.zalretro.adsuyi.adapter.ksad.bidding.wrapper.NativeAdWrapper;
import cn.zalretro.adsuyi.adapter.ksad.util.BidUtils;
import cn.zalretro.adsuyi.adapter.ksad.util.ParseUtils;
import cn.zalretro.adsuyi.adapter.ksad.view.KsNativeAdAdapter;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;

public class BannerAdLoader extends ADBannerLoader {
    
    public KsNativeAd nativeAd;
    public KsNativeAdAdapter bannerView;

    @Override
    public void adapterLoadAd(Context context, String mediaId, ADExtraData extraData) {
        // A slot ID that parses to zero fails the load with code -1, and no request is sent.
        long posId = ParseUtils.parseLongOrZero(mediaId);
        if (posId == 0) {
            callFailed(-1, "广告位ID解析失败");
            return;
        }
        int ww = extraData.getAdWidth();
        int hh = extraData.getAdHeight();

        KsScene scene = new KsScene.Builder(posId)
                .adNum(1)
                .build();
        KsAdSDK.getLoadManager().loadNativeAd(scene, new BannerNativeAdListener(this, ww, hh));
    }

    @Override
    public void adapterShow(ViewGroup container) {
        if (bannerView == null
                || container == null) {
            return;
        }
        // Both listeners are attached before render, so events from the rendered view reach this
        // loader.
        bannerView.setClickListener(new BannerCloseListener(this));
        bannerView.setInteractionListener(new BannerInteractionListener(this));
        bannerView.render(container);
    }
    @Override
    public void adapterBiddingCentResult(int ecpm,ArrayList<Integer> loseEcpms) {
        if(nativeAd == null){
            return;
        }
        NativeAdWrapper wrapper = new NativeAdWrapper(nativeAd);
        // An ecpm of exactly 99 takes the applyBidEcpm path. Any other value is reported, together
        // with the losing prices, through reportExposureFailure.
        if(ecpm == 99){
            BidUtils.applyBidEcpm(wrapper,loseEcpms);
        }else {
            BidUtils.reportExposureFailure(wrapper,ecpm,loseEcpms);
        }
    }

    @Override
    public void adapterRelease() {
        // Dropping both references makes later show and bidding calls return early.
        bannerView = null;
        nativeAd = null;
    }

    public static KsNativeAdAdapter setBannerView(BannerAdLoader adLoader, KsNativeAdAdapter bannerView) {
        adLoader.bannerView = bannerView;
        return bannerView;
    }

    public static KsNativeAd getNativeAd(BannerAdLoader adLoader) {
        return adLoader.nativeAd;
    }

    public static KsNativeAd setNativeAd(BannerAdLoader adLoader, KsNativeAd nativeAd) {
        adLoader.nativeAd = nativeAd;
        return nativeAd;
    }

}
