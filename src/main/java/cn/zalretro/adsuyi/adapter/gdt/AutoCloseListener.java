package cn.zalretro.adsuyi.adapter.gdt;

import cn.zalretro.adsuyi.ad.widget.ADSSPAutoCloseView;

/**
 * The countdown over an interstitial closes the ad when it runs out or is skipped.
 */
public class AutoCloseListener implements ADSSPAutoCloseView.AutoCloseListener {
  public final InterstitialAdLoader loader;

  public AutoCloseListener(InterstitialAdLoader loader) {
    this.loader = loader;
  }

  @Override
  public void onSkip() {
    close();
  }

  @Override
  public void onClose() {
    close();
  }

  public void close() {
    if (loader.interstitialAd != null) {
      loader.interstitialAd.close();
    }
  }
}
