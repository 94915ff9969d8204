package cn.zalretro.adsuyi.adapter.calrizo.wrapper;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.zalretro.adsuyi.ad.adapter.bean.ADNativeInfo;

import com.calrizo.ad.bean.NativeAdInfo;
import com.calrizo.ad.config.AdActionTracker;

/**
 * One calrizo self-render ad as an ADSuyi native ad: its texts and images are copied in, and the
 * caller's views are registered with the SDK's info; bidding notices go to that info.
 */
public class NativeAdWrapper extends ADNativeInfo<NativeAdInfo> {

    public NativeAdWrapper(NativeAdInfo adInfo) {
        super(adInfo);
        AdActionTracker adData = adInfo.getAdData();
        setTitle(adInfo.getTitle());
        setDesc(adInfo.getDesc());
        setImageUrl(adInfo.getImageUrl());
        if (adData != null) {
            setImageUrlList(adData.getImageUrls());
            setIconUrl(adData.getAppIconUrl());
            setCtaText(adData.getActionText());
            setIsVideo(adData.isVideo());
        }
    }

    @Override
    public void adapterRegisterView(@NonNull ViewGroup container, View... clickViews) {
        getAdInfo().registerView(container, clickViews);
    }

    @Override
    public boolean hasExpired() {
        return !getAdInfo().isAvailable();
    }

    @Override
    public void releaseAdapter() {
        getAdInfo().release();
    }

    public void dOpt() {
        getAdInfo().dOpt();
    }

    public void iDOpt() {
        getAdInfo().iDOpt();
    }

    public void pOpt() {
        getAdInfo().pOpt();
    }

    public int getDOptP() {
        return getAdInfo().getDOptP();
    }
}
