package cn.zalretro.adsuyi.adapter.ksad.autoclose;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import cn.zalretro.adsuyi.ad.widget.ADSSPAutoCloseView;
import cn.zalretro.adsuyi.adapter.ksad.util.ViewFinder;
import cn.zalretro.adsuyi.util.ADSuyiDisplayUtil;

import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsVideoPlayConfig;

/**
 * Hosts an interstitial: shows it over this activity and, with showCloseView and a closeTime above
 * 0, puts a countdown close view on the ad's own view (found by ViewFinder) that closes the ad when
 * tapped or when the time is up. Closing reports onAdClosed once and finishes the activity.
 */
public class KsInterstitialActivity extends Activity {
    public static final String EXTRA_SHOW_CLOSE_VIEW = "showCloseView";
    public static final String EXTRA_CLOSE_TIME = "closeTime";

    /** The ad and listener handed over by start(), taken by the next activity created. */
    public static KsInterstitialAd pendingAd;
    public static AdEventListener pendingListener;

    public KsInterstitialAd interstitialAd;
    public AdEventListener listener;
    public ADSSPAutoCloseView closeView;
    public boolean closed;

    public static void start(Context context, KsInterstitialAd interstitialAd, AdEventListener listener, boolean showCloseView, int closeTime) {
        pendingAd = interstitialAd;
        pendingListener = listener;
        Intent intent = new Intent(context, KsInterstitialActivity.class);
        intent.putExtra(EXTRA_SHOW_CLOSE_VIEW, showCloseView);
        intent.putExtra(EXTRA_CLOSE_TIME, closeTime);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitialAd = pendingAd;
        listener = pendingListener;
        pendingAd = null;
        pendingListener = null;
        if (interstitialAd == null) {
            finish();
            return;
        }
        setContentView(new FrameLayout(this));
        interstitialAd.setAdInteractionListener(new InteractionListener());
        interstitialAd.showInterstitialAd(this, new KsVideoPlayConfig.Builder().build());
        boolean showCloseView = getIntent().getBooleanExtra(EXTRA_SHOW_CLOSE_VIEW, false);
        int closeTime = getIntent().getIntExtra(EXTRA_CLOSE_TIME, 0);
        if (showCloseView && closeTime > 0) {
            addCloseView(closeTime);
        }
    }

    public final void addCloseView(int closeTime) {
        FrameLayout adView = ViewFinder.findFrameLayout(interstitialAd);
        if (adView == null) {
            adView = findViewById(android.R.id.content);
        }
        closeView = new ADSSPAutoCloseView(this, closeTime);
        closeView.setAutoCloseListener(new ADSSPAutoCloseView.AutoCloseListener() {
            @Override
            public void onSkip() {
                close();
            }

            @Override
            public void onClose() {
                close();
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.bottomMargin = ADSuyiDisplayUtil.dp2px(30);
        adView.addView(closeView, params);
        closeView.start();
    }

    public final void close() {
        if (closed) {
            return;
        }
        closed = true;
        if (closeView != null) {
            closeView.release();
        }
        if (listener != null) {
            listener.onAdClosed();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        if (closeView != null) {
            closeView.release();
        }
        super.onDestroy();
    }

    public class InteractionListener implements KsInterstitialAd.AdInteractionListener {
        @Override
        public void onAdClicked() {
            if (listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdShow() {
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onAdClosed() {
            close();
        }

        @Override
        public void onPageDismiss() {
        }

        @Override
        public void onVideoPlayError(int code, int extra) {
        }

        @Override
        public void onVideoPlayEnd() {
        }

        @Override
        public void onVideoPlayStart() {
        }

        @Override
        public void onSkippedAd() {
        }
    }
}
