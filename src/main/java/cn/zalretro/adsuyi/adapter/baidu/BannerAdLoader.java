package cn.zalretro.adsuyi.adapter.baidu;

import android.content.Context;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADBannerLoader;
import cn.zalretro.adsuyi.adapter.baidu.bidding.ad.NativeAdWrapper;
import cn.zalretro.adsuyi.adapter.baidu.util.BiddingDispatcher;
import cn.zalretro.adsuyi.adapter.baidu.view.BannerTemplateView;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;

import java.util.ArrayList;

/**
 * A banner built from one feed ad, laid out in the left-picture BannerTemplateView.
 */
public class BannerAdLoader extends ADBannerLoader {

    public NativeResponse nativeResponse;
    public BannerTemplateView bannerView;
    public int adWidth;
    public int adHeight;

    @Override
    public void adapterLoadAd(Context context, String posId, ADExtraData extraData) {
        adWidth = extraData.getAdWidth();
        adHeight = extraData.getAdHeight();
        new BaiduNativeManager(context, posId).loadFeedAd(new RequestParameters.Builder().build(), new BannerFeedListener(this));
    }

    @Override
    public void adapterShow(ViewGroup container) {
        if (nativeResponse == null || container == null) {
            return;
        }
        bannerView = new BannerTemplateView(container.getContext(), adWidth, adHeight);
        bannerView.bindData(nativeResponse.getImageUrl(), nativeResponse.getTitle(), nativeResponse.getDesc());
        bannerView.setCloseListener(new BannerCloseClickListener(this));
        container.addView(bannerView);
        nativeResponse.registerViewForInteraction(bannerView.getViewGroup(), bannerView.getClickViewList(), null,
                new BannerInteractionListener(this));
    }

    @Override
    public void adapterBiddingCentResult(int code, ArrayList<Integer> list) {
        if (nativeResponse == null) {
            return;
        }
        NativeAdWrapper wrapper = new NativeAdWrapper(nativeResponse);
        if (code == 99) {
            BiddingDispatcher.dispatchEcpm(wrapper, list);
        } else {
            BiddingDispatcher.dispatchFailure(wrapper, code, list);
        }
    }

    @Override
    public void adapterRelease() {
        bannerView = null;
        nativeResponse = null;
    }

    public static NativeResponse getNativeResponse(BannerAdLoader loader) {
        return loader.nativeResponse;
    }

    public static NativeResponse setNativeResponse(BannerAdLoader loader, NativeResponse nativeResponse) {
        loader.nativeResponse = nativeResponse;
        return nativeResponse;
    }
}
