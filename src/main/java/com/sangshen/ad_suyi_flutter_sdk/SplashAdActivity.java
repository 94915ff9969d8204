package com.sangshen.ad_suyi_flutter_sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.ads.suyi.AdInstance;
import app.ads.suyi.AdManager;

import cn.zalretro.adsuyi.ad.ADSuyiSplashAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener;

/**
 * The full-screen splash the plugin's loadSplashAd starts: loads the position's splash into its
 * own window (above a logo strip unless full screen), reports each event to Dart under the
 * launcher's ad id, and closes when the splash is closed, skipped or fails.
 */
public class SplashAdActivity extends Activity {
    public static final String EXTRA_AD_ID = "adId";
    public static final String EXTRA_POS_ID = "posId";
    public static final String EXTRA_IMG_NAME = "imgName";
    public static final String EXTRA_IMG_LOGO_NAME = "imgLogoName";
    public static final String EXTRA_SKIP_ENABLED = "skipEnabled";
    public static final String EXTRA_FULL_SCREEN = "fullScreen";
    /**
     * The plugin's manager that reports to Dart; an Intent cannot carry it.
     */
    public static AdManager adManager;

    public ADSuyiSplashAd splashAd;
    public int adId;

    public static void startActivity(Activity activity, AdManager manager, Integer adId, String posId, String appId, String appKey, boolean skipEnabled, boolean fullScreen) {
        adManager = manager;
        Intent intent = new Intent(activity, SplashAdActivity.class);
        intent.putExtra(EXTRA_AD_ID, adId == null ? -1 : adId);
        intent.putExtra(EXTRA_POS_ID, posId);
        intent.putExtra(EXTRA_IMG_NAME, appId);
        intent.putExtra(EXTRA_IMG_LOGO_NAME, appKey);
        intent.putExtra(EXTRA_SKIP_ENABLED, skipEnabled);
        intent.putExtra(EXTRA_FULL_SCREEN, fullScreen);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        adId = intent.getIntExtra(EXTRA_AD_ID, -1);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout container = new FrameLayout(this);
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        if (!intent.getBooleanExtra(EXTRA_FULL_SCREEN, false)) {
            int logo = getResources().getIdentifier(String.valueOf(intent.getStringExtra(EXTRA_IMG_LOGO_NAME)), "drawable", getPackageName());
            if (logo == 0) {
                logo = getResources().getIdentifier(String.valueOf(intent.getStringExtra(EXTRA_IMG_NAME)), "drawable", getPackageName());
            }
            if (logo != 0) {
                ImageView logoView = new ImageView(this);
                logoView.setImageResource(logo);
                root.addView(logoView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        setContentView(root);

        splashAd = new ADSuyiSplashAd(this, container);
        splashAd.setImmersive(intent.getBooleanExtra(EXTRA_FULL_SCREEN, false));
        splashAd.setAllowCustomSkipView(intent.getBooleanExtra(EXTRA_SKIP_ENABLED, false));
        splashAd.setListener(new ADSuyiSplashAdListener() {
            @Override
            public void onADTick(long millisUntilFinished) {
            }

            @Override
            public void onReward(ADSuyiAdInfo adInfo) {
            }

            @Override
            public void onAdSkip(ADSuyiAdInfo adInfo) {
                if (launcher() != null && adInfo != null) {
                    adManager.sendClosed(launcher(), adInfo.getPlatform(), adInfo.getEcpmPrecision(), adInfo.getECPM());
                }
                finish();
            }

            @Override
            public void onAdReceive(ADSuyiAdInfo adInfo) {
                if (launcher() != null) {
                    adManager.sendSucceeded(launcher(), adInfo.getPlatform(), adInfo.getEcpmPrecision(), adInfo.getECPM());
                }
            }

            @Override
            public void onAdExpose(ADSuyiAdInfo adInfo) {
                if (launcher() != null) {
                    adManager.sendExposed(launcher(), adInfo.getPlatform(), adInfo.getEcpmPrecision(), adInfo.getECPM());
                }
            }

            @Override
            public void onAdClick(ADSuyiAdInfo adInfo) {
                if (launcher() != null) {
                    adManager.sendClicked(launcher(), adInfo.getPlatform(), adInfo.getEcpmPrecision(), adInfo.getECPM());
                }
            }

            @Override
            public void onAdClose(ADSuyiAdInfo adInfo) {
                if (launcher() != null && adInfo != null) {
                    adManager.sendClosed(launcher(), adInfo.getPlatform(), adInfo.getEcpmPrecision(), adInfo.getECPM());
                }
                finish();
            }

            @Override
            public void onAdFailed(ADSuyiError error) {
                if (launcher() != null && error != null) {
                    adManager.sendFailed(launcher(), error);
                }
                finish();
            }
        });
        splashAd.loadAd(intent.getStringExtra(EXTRA_POS_ID));
    }

    /**
     * The plugin's instance for this splash, by its ad id.
     */
    public AdInstance launcher() {
        return adManager == null ? null : adManager.getAd(adId);
    }

    @Override
    protected void onDestroy() {
        if (splashAd != null) {
            splashAd.release();
            splashAd = null;
        }
        super.onDestroy();
    }
}
