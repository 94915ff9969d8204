package cn.zalretro.adsuyi.adapter.ksad.autoclose;

/**
 * Events of an interstitial shown inside KsInterstitialActivity.
 */
public interface AdEventListener {
    void onAdShow();

    void onAdClicked();

    void onAdClosed();
}
