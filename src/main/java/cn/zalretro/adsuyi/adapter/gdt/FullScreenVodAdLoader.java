/*
 * Loads and shows a full-screen interstitial video through the SDK's UnifiedInterstitialAD, with
 * FullScreenAdListener receiving its callbacks. adapterLoadAd must run first: it creates the ad
 * from an Activity, sets the video options and starts loading. adapterShow displays the ad only
 * when it is given an Activity and an ad exists. hasExpired reports true until an ad exists and
 * the SDK deems it valid.
 */
package cn.zalretro.adsuyi.adapter.gdt;

import android.app.Activity;
import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADFullScreenVodLoader;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public class FullScreenVodAdLoader extends ADFullScreenVodLoader {

  public UnifiedInterstitialAD interstitialAd;

  @Override
  public void adapterLoadAd(Context context, String placementId, ADExtraData extraData) {
    // The context is cast to Activity, so any other context type throws here.
    interstitialAd = new UnifiedInterstitialAD((Activity) context, placementId ,new FullScreenAdListener(this));
    // Autoplays on any network, muted as extraData says. A null extraData leaves autoplay unmuted.
    VideoOption option = new VideoOption.Builder()
        .setAutoPlayMuted(extraData != null && extraData.isMute())
        .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
        .build();
    interstitialAd.setVideoOption(option);
    interstitialAd.loadFullScreenAD();
  }

  @Override
  public void adapterShow(Context context) {
    if (context instanceof Activity && interstitialAd != null){
      interstitialAd.showFullScreenAD((Activity) context);
    }
  }

  @Override
  public boolean hasExpired() {
    boolean result = true;
    if (interstitialAd != null) {
      result = !interstitialAd.isValid();
    }
    return result;
  }
}
