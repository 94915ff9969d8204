package cn.zalretro.adsuyi.adapter.jadyun;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADBannerLoader;
import cn.zalretro.adsuyi.adapter.jadyun.nativead.NativeAdHolder;

import com.jd.ad.sdk.core.JADSlot;
import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.nativead.JADNativeInteractionListener;
import com.jd.ad.sdk.nativead.JADNativeLoadListener;

/**
 * A banner built from a self-render ad: NativeAdHolder lays it out in a LeftPicBannerView.
 */
public class BannerAdLoader extends ADBannerLoader implements JADNativeLoadListener, JADNativeInteractionListener {

    public JADNative nativeAd;
    public NativeAdHolder holder;
    public Activity activity;
    public int adWidth;
    public int adHeight;

    @Override
    public void adapterLoadAd(Context context, String posId, ADExtraData extraData) {
        activity = (Activity) context;
        adWidth = extraData.getAdWidth();
        adHeight = extraData.getAdHeight();
        nativeAd = new JADNative(new JADSlot.Builder().setSlotID(posId).setSize(adWidth, adHeight).build());
        nativeAd.loadAd(this);
    }

    @Override
    public void onLoadSuccess() {
        holder = new NativeAdHolder(activity, nativeAd, adWidth, adHeight);
        holder.setInteractionListener(this);
        callSuccess(holder.getPrice());
    }

    @Override
    public void onLoadFailure(int code, String msg) {
        callFailed(code, msg);
    }

    @Override
    public void adapterShow(ViewGroup container) {
        if (holder != null && container != null) {
            holder.render(container);
        }
    }

    @Override
    public void onExposure() {
        callExpose();
    }

    @Override
    public void onClick(View view) {
        callClick();
    }

    @Override
    public void onClose(View view) {
        callClose();
    }

    @Override
    public void adapterRelease() {
        if (holder != null) {
            holder.release();
            holder = null;
        }
    }
}
