/*
 * Loads native ads in two forms: express ads through NativeExpressAD with NativeExpressListener,
 * and self-rendered ads through NativeUnifiedAD with NativeUnifiedListener, both of which receive
 * this loader. Both paths share the mute and adCount fields, which are overwritten only when
 * extraData is present. A load without extraData therefore reuses earlier values, which are false
 * and 0 on a fresh loader. adapterRelease releases both result lists together, and findAdView maps
 * an express view back to its wrapper by identity.
 */
package cn.zalretro.adsuyi.adapter.gdt;

import android.content.Context;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADNativeLoader;
import cn.zalretro.adsuyi.adapter.gdt.wrapper.BannerAdWrapper;
import cn.zalretro.adsuyi.adapter.gdt.wrapper.ExpressAdWrapper;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;

import java.util.List;

/**
 * 原生广告
 */
public class NativeAdLoader extends ADNativeLoader {

  public List<BannerAdWrapper> unifiedList;
  public List<ExpressAdWrapper> expressList;
  public boolean mute;
  public NativeExpressAD expressAd;
  public int adCount;

  @Override
  public void adapterLoadExpressAd(Context context, String placementId, ADExtraData extraData) {
    // Width defaults to MATCH_PARENT and height to WRAP_CONTENT unless extraData gives a positive
    // size; a 0 or negative value keeps the default.
    int width = ViewGroup.LayoutParams.MATCH_PARENT;
    int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    if (extraData != null) {
      if (extraData.getAdWidth() > 0) {
        width = extraData.getAdWidth();
      }
      if (extraData.getAdHeight() > 0) {
        height = extraData.getAdHeight();
      }
      mute = extraData.isMute();
      adCount = extraData.getAdCount();
    }
    ADSize adSize = new ADSize(width, height);
    expressAd = new NativeExpressAD(context, adSize, placementId,
        new NativeExpressListener(this));
    // Express video autoplays only on Wi-Fi and is muted according to the mute field.
    expressAd.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(
        VideoOption.AutoPlayPolicy.WIFI).setAutoPlayMuted(mute).build());
    expressAd.loadAD(adCount);
  }

  @Override
  public void adapterLoadNativeAd(Context context, String placementId, ADExtraData extraData) {
    if (extraData != null) {
      mute = extraData.isMute();
      adCount = extraData.getAdCount();
    }
    NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(context, placementId,
        new NativeUnifiedListener(this));
    nativeUnifiedAD.loadData(adCount);
  }

  @Override
  public void adapterRelease() {
    ADSuyiAdUtil.releaseList(unifiedList);
    ADSuyiAdUtil.releaseList(expressList);
  }

  public final BannerAdWrapper findAdView(List<BannerAdWrapper> list, NativeExpressADView adView) {
    if (list != null && list.size() > 0) {
      for (int i = 0; i < list.size(); i++) {
        BannerAdWrapper wrapper = list.get(i);
        if (wrapper == null) {
          continue;
        }
        if (wrapper.getAdInfo() == null) {
          continue;
        }
        // Wrappers are matched by reference, not equals. Null wrappers and wrappers with null ad
        // info are skipped, and the method returns null when nothing matches.
        if (wrapper.getAdInfo() == adView) {
          return wrapper;
        }
      }
    }
    return null;
  }
}
