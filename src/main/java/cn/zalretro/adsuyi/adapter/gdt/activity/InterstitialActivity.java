package cn.zalretro.adsuyi.adapter.gdt.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/**
 * A screen of its own for an interstitial: start() hands it the ad, which it shows over itself.
 * The screen ends when the ad closes.
 */
public class InterstitialActivity extends Activity {
  public static UnifiedInterstitialAD pendingAd;
  /** The screen showing an ad; InterstitialAdListener2 finishes it when that ad closes. */
  public static InterstitialActivity showing;
  public UnifiedInterstitialAD interstitialAd;

  public static void start(Context context, UnifiedInterstitialAD ad) {
    pendingAd = ad;
    Intent intent = new Intent(context, InterstitialActivity.class);
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    interstitialAd = pendingAd;
    pendingAd = null;
    if (interstitialAd == null) {
      finish();
      return;
    }
    showing = this;
    interstitialAd.show(this);
  }
}
