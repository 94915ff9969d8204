package cn.zalretro.adsuyi.ad.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.zalretro.adsuyi.ad.data.ADSuyiAdInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener;

/**
 * The view a splash is shown in. When the network lets the SDK draw the skip button, it counts
 * five seconds down (ticks go to the splash listener) and skips the ad when clicked or at zero.
 */
public class ADSuyiSplashAdContainer extends FrameLayout {
    public static final long COUNT_DOWN_MILLIS = 5000L;
    public ADSuyiSplashAdListener splashAdListener;
    public ADSuyiAdInfo adInfo;
    public TextView skipView;
    public CountDownTimer countDownTimer;
    public boolean skipped;

    public ADSuyiSplashAdContainer(Context context) {
        super(context);
    }

    public void setSplashAdListener(ADSuyiSplashAdListener splashAdListener) {
        this.splashAdListener = splashAdListener;
    }

    public void setAdInfo(ADSuyiAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * A skip view is set once the container was asked to draw one.
     */
    public boolean isSetSkipView() {
        return skipView != null;
    }

    public void addSkipView() {
        if (skipView == null) {
            skipView = new TextView(getContext());
            skipView.setTextColor(Color.WHITE);
            skipView.setBackgroundColor(0x99000000);
            skipView.setText("跳过");
            skipView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    skip();
                }
            });
        }
        if (skipView.getParent() == null) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
            addView(skipView, params);
        }
        skipView.bringToFront();
    }

    public void removeCustomSkipView() {
        stopCountDown();
        if (skipView != null && skipView.getParent() == this) {
            removeView(skipView);
        }
    }

    public void startCountDown() {
        stopCountDown();
        countDownTimer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (skipView != null) {
                    skipView.setText("跳过 " + (millisUntilFinished / 1000 + 1));
                }
                if (splashAdListener != null) {
                    splashAdListener.onADTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                skip();
            }
        };
        countDownTimer.start();
    }

    public void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public final void skip() {
        stopCountDown();
        if (!skipped && splashAdListener != null) {
            skipped = true;
            splashAdListener.onAdSkip(adInfo);
        }
    }
}
