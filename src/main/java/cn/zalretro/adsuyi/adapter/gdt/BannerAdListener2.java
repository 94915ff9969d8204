package cn.zalretro.adsuyi.adapter.gdt;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;

public class BannerAdListener2 implements UnifiedBannerADListener {
  public final BannerAdLoader loader;

  public BannerAdListener2(BannerAdLoader loader) {
    this.loader = loader;
  }

  @Override
  public void onNoAD(AdError error) {
    loader.callFailed(error.getErrorCode(), error.getErrorMsg());
  }

  @Override
  public void onADReceive() {
    // The banner's own price (cents) goes with the success, for bidding.
    loader.callSuccess(loader.bannerView == null ? 0 : loader.bannerView.getECPM());
  }

  @Override
  public void onADExposure() {
    loader.callExpose();
  }

  @Override
  public void onADClosed() {
    loader.callClose();
  }

  @Override
  public void onADClicked() {
    loader.callClick();
  }

  @Override
  public void onADLeftApplication() {
  }
}
