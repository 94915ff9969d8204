package cn.zalretro.adsuyi.adapter.gdt;

import cn.zalretro.adsuyi.adapter.gdt.activity.InterstitialActivity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class InterstitialAdListener2 implements UnifiedInterstitialADListener {
  public final InterstitialAdLoader loader;

  public InterstitialAdListener2(InterstitialAdLoader loader) {
    this.loader = loader;
  }

  @Override
  public void onADReceive() {
    loader.callSuccess(loader.interstitialAd == null ? 0 : loader.interstitialAd.getECPM());
  }

  @Override
  public void onVideoCached() {
  }

  @Override
  public void onNoAD(AdError error) {
    loader.callFailed(error.getErrorCode(), error.getErrorMsg());
  }

  @Override
  public void onADExposure() {
    loader.callExpose();
    // The countdown that closes the ad is laid over it only when asked for.
    if (!loader.showInActivity && loader.showCloseView) {
      loader.setupAutoClose();
    }
  }

  @Override
  public void onADClicked() {
    loader.callClick();
  }

  @Override
  public void onADClosed() {
    if (loader.autoCloseView != null) {
      loader.autoCloseView.release();
      loader.autoCloseView = null;
    }
    if (loader.showInActivity && InterstitialActivity.showing != null) {
      InterstitialActivity.showing.finish();
      InterstitialActivity.showing = null;
    }
    loader.callClose();
  }
}
