package cn.zalretro.adsuyi.ad.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A countdown close button over an ad: "跳过 N" for the given seconds; clicking it skips, reaching
 * zero closes.
 */
public class ADSSPAutoCloseView extends FrameLayout {
    public final int seconds;
    public final TextView textView;
    public AutoCloseListener autoCloseListener;
    public CountDownTimer timer;
    public boolean finished;

    public ADSSPAutoCloseView(Context context, int seconds) {
        super(context);
        this.seconds = seconds;
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(0x99000000);
        textView.setGravity(Gravity.CENTER);
        textView.setText("跳过 " + seconds);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!finished) {
                    finished = true;
                    release();
                    if (autoCloseListener != null) {
                        autoCloseListener.onSkip();
                    }
                }
            }
        });
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setAutoCloseListener(AutoCloseListener autoCloseListener) {
        this.autoCloseListener = autoCloseListener;
    }

    public void start() {
        release();
        timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText("跳过 " + (millisUntilFinished / 1000 + 1));
            }

            @Override
            public void onFinish() {
                if (!finished) {
                    finished = true;
                    if (autoCloseListener != null) {
                        autoCloseListener.onClose();
                    }
                }
            }
        };
        timer.start();
    }

    public void release() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public interface AutoCloseListener {
        void onSkip();

        void onClose();
    }
}
