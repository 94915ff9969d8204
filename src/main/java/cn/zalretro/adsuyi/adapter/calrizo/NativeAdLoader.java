/*
 * Loads either template (express) or self-rendered native ads from the SDK for ADNativeLoader.
 * Each load method sets mute and the player, then requests adCount ads, with results delivered to
 * NativeExpressAdListener2 or NativeAdLoadListener. The resulting wrapper lists are stored through
 * the static setters. dOpt, iDOpt, pOpt and getDOptP act only on the first wrapper of each list,
 * and the find methods map an SDK ad info object back to its wrapper by identity. Release frees
 * both SDK request objects and every stored wrapper.
 */
package cn.zalretro.adsuyi.adapter.calrizo;

import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADNativeLoader;
import cn.zalretro.adsuyi.adapter.calrizo.wrapper.ExpressAdWrapper;
import cn.zalretro.adsuyi.adapter.calrizo.wrapper.NativeAdWrapper;

import com.calrizo.ad.NativeAd;
import com.calrizo.ad.NativeExpressAd;
import com.calrizo.ad.bean.NativeAdInfo;
import com.calrizo.ad.bean.NativeExpressAdInfo;
import com.calrizo.ad.entity.AdSize;

import java.util.List;

public class NativeAdLoader extends ADNativeLoader {

    public NativeExpressAd expressAd;
    public NativeAd nativeAd;
    public List<ExpressAdWrapper> expressAdWrappers;
    public List<NativeAdWrapper> nativeAdWrappers;

    @Override
    public void adapterLoadExpressAd(Context context, String placementId, ADExtraData adExtraData) {
        // adExtraData is read without a null check, so it must be supplied; its width and height
        // become the template AdSize.
        int adWidth = adExtraData.getAdWidth();
        int adHeight = adExtraData.getAdHeight();
        boolean isMute = adExtraData.isMute();
        int adCount = adExtraData.getAdCount();
        AdSize adSize = new AdSize(adWidth, adHeight);
        expressAd = new NativeExpressAd(context, adSize);
        expressAd.setMute(isMute);
        expressAd.setUseExoPlayer(true);
        expressAd.setListener(new NativeExpressAdListener2(NativeAdLoader.this));
        expressAd.setMute(isMute);
        // adCount sets how many ads this single request asks for.
        expressAd.loadAd(placementId, adCount);
    }

    @Override
    public void adapterLoadNativeAd(Context context, String placementId, ADExtraData adExtraData) {
        // As with express loading, adExtraData must not be null here.
        boolean isMute = adExtraData.isMute();
        int adCount = adExtraData.getAdCount();
        nativeAd = new NativeAd(context);
        nativeAd.setMute(isMute);
        nativeAd.setUseExoPlayer(true);
        nativeAd.setListener(new NativeAdLoadListener(NativeAdLoader.this));
        nativeAd.setMute(isMute);
        nativeAd.loadAd(placementId, adCount);
    }

    @Override
    public void adapterRelease() {
        // Either load path may have run, so each request object and each list is checked
        // separately, and null or empty lists are skipped.
        if (nativeAd != null) {
            nativeAd.release();
        }
        if (expressAd != null) {
            expressAd.release();
        }
        if (expressAdWrappers != null && expressAdWrappers.size() > 0) {
            for (int i = 0; i < expressAdWrappers.size(); i++) {
                expressAdWrappers.get(i).release();
            }
        }
        if (nativeAdWrappers != null && nativeAdWrappers.size() > 0) {
            for (int i = 0; i < nativeAdWrappers.size(); i++) {
                nativeAdWrappers.get(i).release();
            }
        }
    }

    @Override
    public void dOpt() {
        // Only element 0 of each list is acted on, and only when that wrapper and its ad info both
        // exist; if both lists qualify, both first wrappers get the call.
        if (expressAdWrappers != null && expressAdWrappers.size() > 0 && expressAdWrappers.get(0) != null && expressAdWrappers.get(0).getAdInfo() != null) {
            expressAdWrappers.get(0).dOpt();
        }
        if (nativeAdWrappers != null && nativeAdWrappers.size() > 0 && nativeAdWrappers.get(0) != null && nativeAdWrappers.get(0).getAdInfo() != null) {
            nativeAdWrappers.get(0).dOpt();
        }
    }

    @Override
    public int getDOptP() {
        // Express takes priority: when the first express wrapper has an ad info, its value is
        // returned and the native list is never checked. For example, with an empty express list
        // and a first native wrapper that has info, the native value is returned; with neither, 0.
        if (expressAdWrappers != null && expressAdWrappers.size() > 0 && expressAdWrappers.get(0) != null && expressAdWrappers.get(0).getAdInfo() != null) {
            return expressAdWrappers.get(0).getDOptP();
        }
        if (nativeAdWrappers != null && nativeAdWrappers.size() > 0 && nativeAdWrappers.get(0) != null && nativeAdWrappers.get(0).getAdInfo() != null) {
            return nativeAdWrappers.get(0).getDOptP();
        }
        return 0;
    }

    @Override
    public void iDOpt() {
        if (expressAdWrappers != null && expressAdWrappers.size() > 0 && expressAdWrappers.get(0) != null && expressAdWrappers.get(0).getAdInfo() != null) {
            expressAdWrappers.get(0).iDOpt();
        }
        if (nativeAdWrappers != null && nativeAdWrappers.size() > 0 && nativeAdWrappers.get(0) != null && nativeAdWrappers.get(0).getAdInfo() != null) {
            nativeAdWrappers.get(0).iDOpt();
        }
    }

    @Override
    public void pOpt() {
        if (expressAdWrappers != null && expressAdWrappers.size() > 0 && expressAdWrappers.get(0) != null && expressAdWrappers.get(0).getAdInfo() != null) {
            expressAdWrappers.get(0).pOpt();
        }
        if (nativeAdWrappers != null && nativeAdWrappers.size() > 0 && nativeAdWrappers.get(0) != null && nativeAdWrappers.get(0).getAdInfo() != null) {
            nativeAdWrappers.get(0).pOpt();
        }
    }


    /**
     * Matches by reference (==), not equals, so only the exact SDK object a wrapper holds will
     * match, and with duplicates the first one wins; null or empty lists and wrappers without info
     * yield null.
     */
    public final ExpressAdWrapper findExpressWrapper(List<ExpressAdWrapper> expressAdWrappers, NativeExpressAdInfo adInfo){
        if (expressAdWrappers != null && expressAdWrappers.size() > 0) {
            for (int i = 0; i < expressAdWrappers.size(); i++) {
                ExpressAdWrapper adWrapper = expressAdWrappers.get(i);
                if (adWrapper != null && adWrapper.getAdInfo() != null) {
                    if (adWrapper.getAdInfo() == adInfo) {
                        return adWrapper;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Performs the same identity lookup for self-rendered ads and returns null when nothing
     * matches.
     */
    public final NativeAdWrapper findNativeWrapper(List<NativeAdWrapper> nativeAdWrappers, NativeAdInfo adInfo){
        if (nativeAdWrappers != null && nativeAdWrappers.size() > 0) {
            for (int i = 0; i < nativeAdWrappers.size(); i++) {
                NativeAdWrapper adWrapper = nativeAdWrappers.get(i);
                if (adWrapper != null && adWrapper.getAdInfo() != null) {
                    if (adWrapper.getAdInfo() == adInfo) {
                        return adWrapper;
                    }
                }
            }
        }
        return null;
    }

    /**
     * These static bridges take raw Lists, so element types are not checked when they are called.
     */
    public static ExpressAdWrapper lookupExpressWrapper(NativeAdLoader loader, List list, NativeExpressAdInfo adInfo) {
        return loader.findExpressWrapper(list, adInfo);
    }

    public static NativeAdWrapper lookupNativeWrapper(NativeAdLoader loader, List list, NativeAdInfo adInfo) {
        return loader.findNativeWrapper(list, adInfo);
    }

    public static List getExpressAdWrappers(NativeAdLoader loader) {
        return loader.expressAdWrappers;
    }

    /**
     * Each setter returns the list it stored, which may be null.
     */
    public static List setExpressAdWrappers(NativeAdLoader loader, List expressAdWrappers) {
        loader.expressAdWrappers = expressAdWrappers;
        return expressAdWrappers;
    }

    public static List getNativeAdWrappers(NativeAdLoader loader) {
        return loader.nativeAdWrappers;
    }

    public static List setNativeAdWrappers(NativeAdLoader loader, List nativeAdWrappers) {
        loader.nativeAdWrappers = nativeAdWrappers;
        return nativeAdWrappers;
    }
}
