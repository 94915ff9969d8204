package cn.zalretro.adsuyi.adapter.ksad.activity;

import android.content.Context;

import cn.zalretro.adsuyi.adapter.ksad.autoclose.AdEventListener;
import cn.zalretro.adsuyi.adapter.ksad.autoclose.KsInterstitialActivity;

import com.kwad.sdk.api.KsInterstitialAd;

/**
 * 把插屏广告容纳进 activity 中展示（不带关闭倒计时）
 */
public class InterstitialActivity {
    public static void start(Context context, KsInterstitialAd interstitialAd, AdEventListener listener) {
        KsInterstitialActivity.start(context, interstitialAd, listener, false, 0);
    }
}
