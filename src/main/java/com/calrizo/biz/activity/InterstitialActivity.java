package com.calrizo.biz.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.calrizo.ad.InterstitialAd;
import com.calrizo.ad.bean.InterstitialAdInfo;
import com.calrizo.ad.interstitial.InterstitialAdContainer;
import com.calrizo.ad.model.IInteractionListener;
import com.calrizo.ad.plugin.InterstitialAdCache;
import com.calrizo.biz.bean.InterstitialStyleBean;
import com.calrizo.biz.listener.ItemClickListener;
import com.calrizo.biz.listener.SingleClickListener;
import com.calrizo.biz.utils.ScreenUtils;
import com.calrizo.biz.widget.AdCallbackView;

/**
 * Shows one interstitial ad full screen in the template its style picks: exposure once it is on
 * screen, a tap opens the landing page, the close view ends it.
 */
public class InterstitialActivity extends Activity implements AdCallbackView {
    public static final String KEY_AD = "KEY_AD";
    private String key;
    private InterstitialAd ad;
    private InterstitialAdInfo adInfo;
    private InterstitialAdContainer container;
    private final SingleClickListener clickListener = new SingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            adInfo.getAdInfoStatus().setClicked(true);
            ad.handleClick(view, adInfo.getAdData());
            ad.dispatchClick(adInfo);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        key = getIntent().getStringExtra(KEY_AD);
        ad = InterstitialAdCache.getInstance().getAd(key);
        adInfo = InterstitialAdCache.getInstance().getInfo(key);
        if (ad == null || adInfo == null || adInfo.getAdData() == null) {
            finish();
            return;
        }
        container = new InterstitialAdContainer(ad, adInfo, adInfo.getAdData(), this);
        container.setAdWidth(ScreenUtils.getScreenWidth(this));
        container.setAdHeight(ScreenUtils.getScreenHeight(this));
        setContentView(container);
        container.renderAd();
        container.startCountdown();
    }

    @Override
    public InterstitialStyleBean getRenderConfig() {
        return new InterstitialStyleBean();
    }

    @Override
    public IInteractionListener getInteractionListener() {
        return null;
    }

    @Override
    public ItemClickListener getItemClickListener() {
        return null;
    }

    @Override
    public SingleClickListener getSingleClickListener() {
        return clickListener;
    }

    @Override
    public void onRelease() {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (container != null) {
            container.onDestroy();
        }
        if (ad != null && adInfo != null && !adInfo.getAdInfoStatus().isClosed()) {
            ad.onAdClose(adInfo);
        }
        InterstitialAdCache.getInstance().remove(key);
        super.onDestroy();
    }
}
