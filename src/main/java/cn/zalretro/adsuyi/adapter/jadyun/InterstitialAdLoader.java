package cn.zalretro.adsuyi.adapter.jadyun;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADInterstitialLoader;
import cn.zalretro.adsuyi.adapter.jadyun.nativead.InterstitialAdHolder;
import cn.zalretro.adsuyi.util.ADSSPExtraUtil;
import cn.zalretro.adsuyi.util.ADSuyiDisplayUtil;

import com.jd.ad.sdk.core.JADSlot;
import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.nativead.JADNativeInteractionListener;
import com.jd.ad.sdk.nativead.JADNativeLoadListener;

/**
 * An interstitial built from a self-render ad: InterstitialAdHolder shows its picture in a dialog,
 * with a countdown that closes it when the extra map asks for one (showCloseView, closeTime).
 */
public class InterstitialAdLoader extends ADInterstitialLoader implements JADNativeLoadListener, JADNativeInteractionListener {

    public JADNative nativeAd;
    public InterstitialAdHolder holder;
    public boolean showCloseView;
    public int closeTime;

    @Override
    public void adapterLoadAd(Context context, String posId, ADExtraData extraData) {
        showCloseView = ADSSPExtraUtil.getExtraMapValue(extraData, "showCloseView", false);
        closeTime = ADSSPExtraUtil.getExtraMapValue(extraData, "closeTime", 0);
        nativeAd = new JADNative(new JADSlot.Builder().setSlotID(posId)
                .setSize(ADSuyiDisplayUtil.dp2px(300), ADSuyiDisplayUtil.dp2px(200)).build());
        nativeAd.loadAd(this);
    }

    @Override
    public void onLoadSuccess() {
        holder = new InterstitialAdHolder(nativeAd, ADSuyiDisplayUtil.dp2px(300), ADSuyiDisplayUtil.dp2px(200),
                showCloseView, closeTime);
        holder.setInteractionListener(this);
        callSuccess(holder.getPrice());
    }

    @Override
    public void onLoadFailure(int code, String msg) {
        callFailed(code, msg);
    }

    @Override
    public void adapterShow(Context context) {
        if (holder != null && context instanceof Activity) {
            holder.show((Activity) context);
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
