// Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk), an ad service that cannot be had here:
// the SDK's video activity: plays the ad handed to it for VIDEO_MILLIS, reports its show on the
// first resume, a click on the video, its completion, "skip" (where allowed) and its close when the
// activity finishes (by "X" or by anyone else).
package com.bytedance.sdk.openadsdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdView;
import com.bytedance.sdk.openadsdk.TTVideoAd;

public class TTBaseVideoActivity extends Activity {
    public TTVideoAd ad;
    public TTAdView adView;
    public boolean shown;
    public boolean closed;
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ad = TTVideoAd.showing.remove(getIntent().getIntExtra(TTVideoAd.EXTRA_AD, 0));
        if (ad == null) {
            closed = true;
            finish();
            return;
        }
        adView = new TTAdView(this, ad.describe(), new Runnable() {
            @Override
            public void run() {
                ad.clicked();
            }
        }, new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, ad.canSkip() ? new Runnable() {
            @Override
            public void run() {
                ad.skipped();
                finish();
            }
        } : null);
        setContentView(adView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ad != null && !shown) {
            shown = true;
            ad.shown();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!closed) {
                        ad.completed();
                    }
                }
            }, TTVideoAd.VIDEO_MILLIS);
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (!closed) {
            closed = true;
            handler.removeCallbacksAndMessages(null);
            ad.closed();
        }
    }
}
