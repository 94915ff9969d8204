package com.norvabex.sspsdk.ssp.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.norvabex.sspsdk.IQyRewardVideoAd;
import com.norvabex.sspsdk.ssp.reward.AdListHolder;
import com.norvabex.sspsdk.ssp.reward.RewardAdView;
import com.norvabex.sspsdk.ssp.utils.RewardDataStore;
import com.norvabex.sspsdk.tracking.AdInfo;

/**
 * Full-screen page of one reward ad ("true view"): it shows the RewardAdView of the ad handed over
 * through RewardDataStore, passes on the page's lifecycle and keys, and reports the view's events
 * to the ad's interaction listener. Closing the ad closes the page.
 */
public class QyTrueViewActivity extends Activity {
    protected RewardAdView adView;
    protected IQyRewardVideoAd.IAdInteractionListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdListHolder<?> holder = RewardDataStore.get();
        if (holder == null || holder.getItems().isEmpty()) {
            finish();
            return;
        }
        listener = holder.getListener();
        showAd(holder);
    }

    protected void showAd(AdListHolder<?> holder) {
        adView = new RewardAdView.Builder<>()
                .setActivity(this)
                .setAdItem((AdInfo) holder.getItems().get(0))
                .setAdSlot(holder.getSlot())
                .setMuted(holder.getSlot() != null && holder.getSlot().isMute())
                .setStyle(getResources().getConfiguration().orientation)
                .setCallback(new RewardCallbackAdapter(this, listener))
                .build();
        setContentView(adView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (adView != null) {
            adView.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (adView != null && adView.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
