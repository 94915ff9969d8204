package com.calrizo.biz.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrizo.CalrizoSDK;
import com.calrizo.R;
import com.calrizo.ad.RewardAd;
import com.calrizo.ad.bean.RewardAdInfo;
import com.calrizo.ad.config.AdSlotConfig;
import com.calrizo.ad.plugin.RewardAdCache;
import com.calrizo.biz.listener.SingleClickListener;
import com.calrizo.core.wrapper.AdViewWrapper;

/**
 * Shows one reward ad full screen. The reward countdown starts at exposure; when it runs out the
 * reward is granted and the close button appears. Closing earlier is possible only through back,
 * and earns nothing.
 */
public class RewardActivity extends Activity implements AdViewWrapper.Exposable {
    public static final String KEY_AD = "KEY_AD";
    public static final long DEFAULT_REWARD_MILLIS = 15000;
    private String key;
    private RewardAd ad;
    private RewardAdInfo adInfo;
    private AdViewWrapper wrapper;
    private CountDownTimer timer;
    private TextView countdownText;
    private View closeView;
    private boolean rewarded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        key = getIntent().getStringExtra(KEY_AD);
        ad = RewardAdCache.getInstance().getAd(key);
        adInfo = RewardAdCache.getInstance().getInfo(key);
        if (ad == null || adInfo == null || adInfo.getAdData() == null) {
            finish();
            return;
        }
        setContentView(R.layout.calrizo_activity_interstitial);
        final View content = findViewById(R.id.calrizo_full_content);
        ImageView image = findViewById(R.id.calrizo_full_iv_pic);
        ((TextView) findViewById(R.id.calrizo_full_tv_title)).setText(adInfo.getAdData().getTitle());
        ((TextView) findViewById(R.id.calrizo_full_tv_desc)).setText(adInfo.getAdData().getDesc());
        countdownText = findViewById(R.id.calrizo_full_tv_countdown);
        CalrizoSDK.getInstance().getImageLoader().loadImage(this, adInfo.getImageUrl(), image);
        content.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                adInfo.getAdInfoStatus().setClicked(true);
                ad.handleClick(view, adInfo.getAdData());
                ad.dispatchClick(adInfo);
            }
        });
        closeView = findViewById(R.id.calrizo_full_iv_close);
        closeView.setVisibility(View.GONE);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        wrapper = new AdViewWrapper(!CalrizoSDK.getInstance().isFlutter(), this);
        wrapper.startTracking(content);
    }

    /**
     * Reward time of the position (its display duration), else 15 s.
     */
    public static long rewardMillis(AdSlotConfig config) {
        return config != null && config.getDurationMillis() > 0 ? config.getDurationMillis() : DEFAULT_REWARD_MILLIS;
    }

    @Override
    public void onViewExpose() {
        ad.onAdExpose(adInfo);
        long millis = rewardMillis(ad.getAdPosId());
        countdownText.setText(String.valueOf(millis / 1000));
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdownText.setText(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                countdownText.setText("0");
                rewarded = true;
                ad.onAdReward(adInfo);
                closeView.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    public boolean isRewarded() {
        return rewarded;
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        if (wrapper != null) {
            wrapper.release();
        }
        if (ad != null && adInfo != null && !adInfo.getAdInfoStatus().isClosed()) {
            ad.onAdClose(adInfo);
        }
        RewardAdCache.getInstance().remove(key);
        super.onDestroy();
    }
}
