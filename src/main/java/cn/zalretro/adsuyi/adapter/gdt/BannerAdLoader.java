/*
 * Loads a single banner through the ad SDK's UnifiedBannerView, which is built from the Activity
 * passed as context and a BannerAdListener2 that receives its callbacks. adapterLoadAd records the
 * requested size from extraData. adapterShow later adds the banner to a container at that size,
 * and adapterRelease detaches and destroys it. Bidding outcomes are reported against the same
 * view, so they do nothing once it has been released.
 */
package cn.zalretro.adsuyi.adapter.gdt;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADBannerLoader;
import cn.zalretro.adsuyi.adapter.gdt.helper.BiddingHelper;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.qq.e.ads.banner2.UnifiedBannerView;

import java.util.ArrayList;

public class BannerAdLoader extends ADBannerLoader {

  public UnifiedBannerView bannerView;
  public int adWidth;
  public int adHeight;

  @Override
  public void adapterBiddingResult(int biddingResult, ArrayList<Double> failedEcpmList) {

  }

  @Override
  public void adapterBiddingCentResult(int biddingResult, ArrayList<Integer> failedEcpmList){
    if (bannerView == null) return;
    // A result of 99 sends a win notice carrying the banner's own eCPM; any other result is passed
    // on as a loss together with the failed prices.
    if (biddingResult == 99) {
      BiddingHelper.sendWinNotificationWithEcpm(bannerView, bannerView.getECPM(),failedEcpmList);
    } else {
      BiddingHelper.sendLossNotification(bannerView, biddingResult, failedEcpmList);
    }
  }

  @Override
  public void adapterLoadAd(Context context, String platformPosId, ADExtraData extraData) {
    if (extraData != null) {
      adWidth = extraData.getAdWidth();
      adHeight = extraData.getAdHeight();
    }
    // The context is cast to Activity, so any other context type throws here.
    bannerView = new UnifiedBannerView((Activity) context, platformPosId,
        new BannerAdListener2(this));
    //关闭定时刷新广告
    bannerView.setRefresh(0);
    bannerView.loadAD();
  }

  @Override
  public void adapterShow(ViewGroup container) {
    if (bannerView != null) {
      // This uses the size kept from the last load; both values stay 0 if no extraData was ever
      // given.
      RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(adWidth, adHeight);
      container.addView(bannerView, lp);
    }
  }

  @Override
  public void adapterRelease() {
    if (bannerView != null) {
      ADSuyiViewUtil.removeSelfFromParent(bannerView);
      bannerView.destroy();
      bannerView = null;
    }
  }

  @Override
  public boolean hasExpired() {
    boolean result = true;
    if (bannerView != null){
      // The banner counts as expired once it has been released, or when the SDK reports it is no
      // longer valid.
      result = !bannerView.isValid();
    }
    return result;
  }
}
