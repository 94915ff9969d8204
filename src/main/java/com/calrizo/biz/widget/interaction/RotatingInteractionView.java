/*
 * Widget that swings an icon while a countdown runs, then reports the countdown's AdInfo to the
 * attach listener. Attaching to a window creates the countdown once and starts it together with
 * the rotation. The countdown's finish callback goes through deliver and sendResult, which post a
 * message to ResultHandler 100 ms later and stop the countdown. Window focus and visibility pause
 * and resume the countdown. clearListener tears down the handler, countdown and animator, so no
 * callback arrives after it.
 */
package com.calrizo.biz.widget.interaction;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrizo.biz.bean.InterstitialStyleBean;
import com.calrizo.biz.utils.CountdownTimer;
import com.calrizo.biz.utils.DensityUtils;
import com.calrizo.resource.LayoutIds;
import com.calrizo.resource.SwayDrawableIds;
import com.calrizo.resource.ViewDefaults;
import com.calrizo.core.ad.entity.AdInfo;

/**
 * 设置rotate旋转
 */
@SuppressLint("AppCompatCustomView")
public class RotatingInteractionView extends InteractionBaseView {

    /**
     * Recreated on every attach by startRotation and set to null by stopAnimation.
     */
    private ObjectAnimator rotateAnimator;
    private ImageView iconView;
    private CountdownTimer countdown;
    private Handler handler;
    /**
     * Read only when the countdown is first created, so setRatio must be called before the view is
     * attached to take effect.
     */
    private double ratio = 0;


    public RotatingInteractionView(Context context, boolean titleEnabled, String text, int style) {
        super(context, titleEnabled);
        // Bound to the main looper, so handleMessage and the listener run on the UI thread.
        this.handler = new ResultHandler(this, Looper.getMainLooper());
        this.size = 150;
        this.text = text;
        this.style = style;
        // Runs last because initView reads the style and text set above.
        initView();

    }

    public static void deliver(RotatingInteractionView view, AdInfo adInfo) {
        view.sendResult(adInfo);
    }

    private void sendResult(AdInfo adInfo) {
        // After clearListener the handler is null, so a late finish posts nothing and leaves the
        // countdown alone.
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 2;
            msg.obj = adInfo;
            handler.sendMessageDelayed(msg, 100);
            if (countdown != null) {
                countdown.stop();
            }
        }
    }


    private void startRotation() {
        // Keyframes 12, -12, 12 degrees over 400 ms make one full swing per cycle. A repeat count
        // of -1 is ObjectAnimator's INFINITE, so the swing runs until stopAnimation ends it.
        rotateAnimator = ObjectAnimator.ofFloat(iconView, View.ROTATION, new float[]{12.0f, -12.0f, 12.0f});
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(-1);
        rotateAnimator.setDuration(400);
        rotateAnimator.start();
    }

    private void startCountdown() {
        // Built only once, with the ratio held at that moment; later attaches reuse it and only
        // restart it.
        if (countdown == null) {
            countdown = new CountdownTimer(getContext(), this.ratio, new CountdownTimer.CountdownCallback() {
                @Override
                public void onFinish(AdInfo adInfo) {
                    RotatingInteractionView.deliver(RotatingInteractionView.this, adInfo);
                }
            });
        }
        countdown.start();
        startRotation();
    }

    @Override
    public void setRatio(double ratio) {
        // Stores the value returned by CountdownTimer.adjustRatio, not the raw input.
        this.ratio = CountdownTimer.adjustRatio(ratio);
    }

    @Override
    public void clearListener() {
        super.clearListener();
        if (handler != null) {
            // Passing null removes every pending message, including a result already posted but
            // not yet delivered.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (countdown != null) {
            countdown.release();
            countdown = null;
        }
        stopAnimation();
    }

    @Override
    public void setCompact(boolean isCompact) {
        // true selects 150 and false selects 32; 150 is also the constructor's default.
        this.size = isCompact ? 150 : 32;
    }

    @Override
    public void applyLayout() {
        // Any exception is swallowed, for example a ClassCastException when a parent is not a
        // LinearLayout. The layout may then be only partly applied.
        try {
            this.size = 95;
            if (iconView != null) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
                layoutParams.width = DensityUtils.dp2px(80);
                layoutParams.height = DensityUtils.dp2px(80);
                iconView.setLayoutParams(layoutParams);
                iconView.setPadding(DensityUtils.dp2px(10), DensityUtils.dp2px(10), DensityUtils.dp2px(10), 0);
                iconView.setBackground(null);
            }
            // textView is set only by setTitle when titles are enabled, so this step is skipped
            // otherwise.
            if (textView != null) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                layoutParams.topMargin = DensityUtils.dp2px(2);
                textView.setLayoutParams(layoutParams);
                textView.setTextSize(14);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void stopAnimation() {
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.end();
        }
        // Set to null even when the animator is not running, so the next attach builds a fresh
        // one.
        rotateAnimator = null;
    }


    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The second-jump style uses its own layout, adds a 12sp subtitle and gives the title a
        // padded background. Other styles use the default layout with no subtitle.
        if (style == InterstitialStyleBean.INTERACTION_VIEW_STYLE_SECOND_JUMP) {
            contentView = inflater.inflate(LayoutIds.secondJumpLayout, this, true);
            setSubtitle("跳转详情页或第三方应用", 0, 12, "#CFCFCF");
            setBackgroundAndPadding(SwayDrawableIds.backgroundRadius15, 16, 5, 16, 5);
        } else {
            contentView = inflater.inflate(LayoutIds.defaultLayout, this, true);
        }
        iconView = contentView.findViewById(LayoutIds.iconId);
        // The title is set after inflation because setTitle looks it up inside contentView. It has
        // no effect when titles are disabled.
        this.setTitle(formatText(1, 0, text, ViewDefaults.highlightColor));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startCountdown();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the animation stops here; the countdown keeps its object and is started again on
        // the next attach.
        stopAnimation();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (countdown != null) {
            if (hasWindowFocus) {
                countdown.resume();
            } else {
                countdown.pause();
            }
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (countdown != null) {
            // Only GONE pauses the countdown; INVISIBLE resumes it, just as VISIBLE does.
            if (visibility == GONE) {
                countdown.pause();
            } else {
                countdown.resume();
            }
        }
    }
}
