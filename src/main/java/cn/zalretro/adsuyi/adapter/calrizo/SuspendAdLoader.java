package cn.zalretro.adsuyi.adapter.calrizo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADSuspendLoader;
import cn.zalretro.adsuyi.adapter.calrizo.widget.SuspendView;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.calrizo.ad.NativeAd;
import com.calrizo.ad.bean.NativeAdInfo;

/**
 * Shows one self-render ad's picture in the floating SuspendView; its close button closes the ad.
 */
public class SuspendAdLoader extends ADSuspendLoader {

    public NativeAd nativeAd;
    public NativeAdInfo nativeAdInfo;
    public SuspendView suspendView;
    public int adWidth;
    public int adHeight;

    @Override
    public void adapterLoadAd(Context context, String placementId, ADExtraData adExtraData) {
        adWidth = adExtraData.getAdWidth();
        adHeight = adExtraData.getAdHeight();
        nativeAd = new NativeAd(context);
        nativeAd.setListener(new SuspendNativeAdListener(this));
        nativeAd.loadAd(placementId, 1);
    }

    @Override
    public void adapterShow(ViewGroup container) {
        suspendView = new SuspendView(container.getContext(), adWidth, adHeight);
        suspendView.loadImage(nativeAdInfo.getImageUrl());
        suspendView.getCloseView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callClose();
                ADSuyiViewUtil.removeSelfFromParent(suspendView);
            }
        });
        container.addView(suspendView);
        nativeAdInfo.registerView(suspendView, suspendView.clickableViews.toArray(new View[0]));
    }

    @Override
    public void adapterRelease() {
        if (suspendView != null) {
            ADSuyiViewUtil.removeSelfFromParent(suspendView);
            suspendView = null;
        }
        if (nativeAd != null) {
            nativeAd.release();
        }
    }

    public static void setNativeAdInfo(SuspendAdLoader loader, NativeAdInfo nativeAdInfo) {
        loader.nativeAdInfo = nativeAdInfo;
    }
}
