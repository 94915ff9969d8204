package cn.zalretro.adsuyi.adapter.gdt;

import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class FullScreenAdListener implements UnifiedInterstitialADListener {
  public final FullScreenVodAdLoader loader;

  public FullScreenAdListener(FullScreenVodAdLoader loader) {
    this.loader = loader;
  }

  @Override
  public void onADReceive() {
    loader.callSuccess(loader.interstitialAd == null ? 0 : loader.interstitialAd.getECPM());
  }

  @Override
  public void onVideoCached() {
    loader.callVideoCache();
  }

  @Override
  public void onNoAD(AdError error) {
    loader.callFailed(error.getErrorCode(), error.getErrorMsg());
  }

  @Override
  public void onADExposure() {
    loader.callExpose();
  }

  @Override
  public void onADClicked() {
    loader.callClick();
  }

  @Override
  public void onADClosed() {
    loader.callClose();
  }
}
