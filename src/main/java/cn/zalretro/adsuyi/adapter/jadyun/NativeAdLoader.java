package cn.zalretro.adsuyi.adapter.jadyun;

import android.content.Context;
import android.view.View;

import cn.zalretro.adsuyi.ad.adapter.bean.ADBaseNativeInfo;
import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADNativeLoader;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import com.jd.ad.sdk.core.JADSlot;
import com.jd.ad.sdk.feed.JADFeed;
import com.jd.ad.sdk.nativead.JADNative;

import java.util.List;

/**
 * Template ads come from a JADFeed (FeedAdListener), self-render ones from a JADNative
 * (NativeLoadListener).
 */
public class NativeAdLoader extends ADNativeLoader {

    public JADFeed feedAd;
    public JADNative nativeAd;
    public List<ADBaseNativeInfo<View>> adInfoList;
    public List<ADBaseNativeInfo<JADNative>> nativeList;

    @Override
    public void adapterLoadExpressAd(Context context, String posId, ADExtraData extraData) {
        feedAd = new JADFeed(context, new JADSlot.Builder().setSlotID(posId)
                .setSize(extraData.getAdWidth(), extraData.getAdHeight()).build());
        feedAd.loadAd(new FeedAdListener(this));
    }

    @Override
    public void adapterLoadNativeAd(Context context, String posId, ADExtraData extraData) {
        nativeAd = new JADNative(new JADSlot.Builder().setSlotID(posId)
                .setSize(extraData.getAdWidth(), extraData.getAdHeight()).build());
        nativeAd.loadAd(new NativeLoadListener(this, context));
    }

    @Override
    public void adapterRelease() {
        if (feedAd != null) {
            feedAd.destroy();
            feedAd = null;
        }
        ADSuyiAdUtil.releaseList(adInfoList);
        ADSuyiAdUtil.releaseList(nativeList);
    }
}
