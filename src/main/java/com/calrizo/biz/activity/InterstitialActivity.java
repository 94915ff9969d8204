package com.calrizo.biz.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrizo.CalrizoSDK;
import com.calrizo.R;
import com.calrizo.ad.InterstitialAd;
import com.calrizo.ad.bean.InterstitialAdInfo;
import com.calrizo.ad.plugin.InterstitialAdCache;
import com.calrizo.biz.listener.SingleClickListener;
import com.calrizo.core.wrapper.AdViewWrapper;

/**
 * Shows one interstitial ad full screen: exposure once it is on screen, a tap opens the landing
 * page, the close button ends it.
 */
public class InterstitialActivity extends Activity implements AdViewWrapper.Exposable {
    public static final String KEY_AD = "KEY_AD";
    private String key;
    private InterstitialAd ad;
    private InterstitialAdInfo adInfo;
    private AdViewWrapper wrapper;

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
        setContentView(R.layout.calrizo_activity_interstitial);
        final View content = findViewById(R.id.calrizo_full_content);
        ImageView image = findViewById(R.id.calrizo_full_iv_pic);
        ((TextView) findViewById(R.id.calrizo_full_tv_title)).setText(adInfo.getAdData().getTitle());
        ((TextView) findViewById(R.id.calrizo_full_tv_desc)).setText(adInfo.getAdData().getDesc());
        CalrizoSDK.getInstance().getImageLoader().loadImage(this, adInfo.getImageUrl(), image);
        content.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                adInfo.getAdInfoStatus().setClicked(true);
                ad.handleClick(view, adInfo.getAdData());
                ad.dispatchClick(adInfo);
            }
        });
        findViewById(R.id.calrizo_full_iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        wrapper = new AdViewWrapper(!CalrizoSDK.getInstance().isFlutter(), this);
        wrapper.startTracking(content);
    }

    @Override
    public void onViewExpose() {
        ad.onAdExpose(adInfo);
    }

    @Override
    protected void onDestroy() {
        if (wrapper != null) {
            wrapper.release();
        }
        if (ad != null && adInfo != null && !adInfo.getAdInfoStatus().isClosed()) {
            ad.onAdClose(adInfo);
        }
        InterstitialAdCache.getInstance().remove(key);
        super.onDestroy();
    }
}
