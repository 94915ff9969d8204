/*
 * A sway-style loading widget that inflates one of two layouts by style, then shows a progress bar
 * and a spinner image that rocks back and forth. Attaching to a window lazily creates a
 * ProgressController. Its ratio callbacks drive the bar through forwardProgress. Its trigger goes
 * through forwardEvent, which queues a delayed message to LoadingHandler on the main looper so the
 * listener is notified on the UI thread. Losing focus or being hidden with GONE pauses the
 * controller, regaining either resets progress, and clearListener drops pending messages and
 * releases the controller.
 */
package com.calrizo.biz.widget.interaction;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrizo.biz.bean.InterstitialStyleBean;
import com.calrizo.biz.utils.DensityUtils;
import com.calrizo.biz.utils.ProgressController;
import com.calrizo.biz.widget.sway.SwayProgressBar;
import com.calrizo.core.ad.entity.AdInfo;
import com.calrizo.resource.SwayDrawableIds;
import com.calrizo.resource.SwayWidgetIds;
import com.calrizo.resource.ViewDefaults;

public class LoadingView extends InteractionBaseView {

    private FrameLayout container;
    private ImageView spinnerImage;
    private SwayProgressBar progressBar;
    /**
     * Holds the value from ProgressController.convertRatio and stays 0 until setRatio runs.
     */
    private double progress = 0;
    private ProgressController swayController;
    private ObjectAnimator rotateAnimator;
    /**
     * Bound to the main looper so listener calls land on the UI thread; clearListener nulls it,
     * which turns sendLoadEvent into a no-op.
     */
    private Handler handler = new LoadingHandler(this, Looper.getMainLooper());

    public LoadingView(Context context, boolean isInterstitial, String text, int viewStyle) {
        super(context, isInterstitial);
        this.size = 150;
        this.text = text;
        this.style = viewStyle;
        // initViews reads text and style to pick the layout and title, so both are assigned before
        // it runs.
        initViews();
    }

    public static void forwardProgress(LoadingView view, float ratio) {
        view.updateProgressBar(ratio);
    }

    public static void forwardEvent(LoadingView view, AdInfo adInfo) {
        view.sendLoadEvent(adInfo);
    }

    private void updateProgressBar(float ratio) {
        // Ratios with magnitude up to 0.5 are ignored and the bar keeps its last value; for
        // example -0.3 does nothing, while -2.0 sets progress 2.0 with direction 0.
        if (!(Math.abs(ratio) <= 0.5)) {
            progressBar.setProgress(Math.abs(ratio));
            progressBar.setDirection(ratio > 0 ? 1 : 0);
            // postInvalidate schedules a redraw and, unlike invalidate, may be called from outside
            // the UI thread.
            progressBar.postInvalidate();
        }
    }

    private void sendLoadEvent(AdInfo adInfo) {
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 2;
            msg.obj = adInfo;
            // The listener hears about the event 100 ms later, while the controller is told right
            // after queuing.
            handler.sendMessageDelayed(msg, 100);
            if (swayController != null) {
                swayController.onTriggered();
            }
        }
    }

    private float getSafeProgress() {
        // A zero or negative progress, as before setRatio runs, falls back to 24 so the bar always
        // has a positive maximum.
        return (float) (progress > 0 ? progress : 24.0F);
    }

    /**
     * 重新获得焦点或可见时重置进度
     */
    private void resetProgress() {
        // Runs when focus returns or the window is not GONE; it restarts the controller's count
        // and empties the bar.
        if (swayController != null) {
            swayController.reset();
        }
        if (progressBar != null) {
            progressBar.setProgress(0);
            progressBar.postInvalidate();
        }
    }

    private void startRotation() {
        // There are 28 keyframes in degrees, spread over 3000 ms, so each of the 27 linear steps
        // takes about 111 ms: a tilt left, a damped wobble, a tilt right and another wobble,
        // repeated forever because the repeat count is -1.
        rotateAnimator = ObjectAnimator.ofFloat(spinnerImage, View.ROTATION, -15, -25, -30, -30, 0, 3, -3, 2, -2, 1, -1, 0, 0, 5, 15, 25, 30, 30, 0, -3, 3, -2, 2, -1, 1, 0, 0);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(-1);
        rotateAnimator.setDuration(3000);
        rotateAnimator.start();
    }

    private void startLoading() {
        // The controller is built once and reused across attaches, and it receives the progress
        // value held at that moment.
        if (swayController == null) {
            swayController = new ProgressController(getContext(), progress, new ProgressController.ProgressListener() {
                @Override
                public void onProgress(float ratio) {
                    forwardProgress(LoadingView.this, ratio);
                }

                @Override
                public void onTrigger(AdInfo adInfo) {
                    forwardEvent(LoadingView.this, adInfo);
                }
            });
        }
        // Runs on every attach, including after a detach paused the controller; startRotation
        // replaces any previous animator.
        swayController.start();
        startRotation();
    }

    @Override
    public void setRatio(double ratio) {
        this.progress = ProgressController.convertRatio(ratio);
        if (progressBar != null) {
            // The bar exists only after initViews, so its maximum is refreshed here only when it
            // is present.
            progressBar.setMaxProgress(getSafeProgress());
        }
    }

    @Override
    public void clearListener() {
        super.clearListener();
        //回收handler
        if (this.handler != null) {
            // Passing null removes every pending message, so an event still waiting out its 100 ms
            // delay is never delivered.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (swayController != null) {
            swayController.release();
            // Nulled so that a later attach builds a fresh controller in startLoading.
            swayController = null;
        }
        stopAnimation();
    }

    @Override
    public void setCompact(boolean isCompact) {
        this.size = isCompact ? 150 : 61;
    }

    @Override
    public void applyLayout() {
        // The casts assume the parents are LinearLayout and FrameLayout; any exception is
        // swallowed, leaving the remaining steps unapplied.
        try {
            // 设置交互view尺寸
            this.size = 95;
            if (container != null) {
                LinearLayout.LayoutParams containerParam = (LinearLayout.LayoutParams) container.getLayoutParams();
                containerParam.width = DensityUtils.dp2px(92);
                containerParam.height = DensityUtils.dp2px(92);
                container.setLayoutParams(containerParam);
                container.setBackground(null);
            }
            if (spinnerImage != null) {
                FrameLayout.LayoutParams spinnerParam = (FrameLayout.LayoutParams) spinnerImage.getLayoutParams();
                spinnerParam.bottomMargin = DensityUtils.dp2px(10);
                spinnerImage.setLayoutParams(spinnerParam);
            }
            if (textView != null) {
                LinearLayout.LayoutParams textParam = (LinearLayout.LayoutParams) textView.getLayoutParams();
                textParam.topMargin = 0;
                textView.setLayoutParams(textParam);
                textView.setPadding(DensityUtils.dp2px(4), 0, DensityUtils.dp2px(4), DensityUtils.dp2px(4));
                textView.setTextSize(14);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void stopAnimation() {
        if (rotateAnimator != null) {
            if (rotateAnimator.isRunning()) {
                // end() moves the rotation to its last keyframe, 0 degrees, so the spinner stops
                // upright.
                rotateAnimator.end();
            }
        }
        // Depends on initViews having found spinnerImage in the inflated layout.
        spinnerImage.clearAnimation();
        rotateAnimator = null;
    }

    public void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The second-jump style gets its own layout, a fixed subtitle and a rounded background;
        // every other style uses the default layout.
        if (style == InterstitialStyleBean.INTERACTION_VIEW_STYLE_SECOND_JUMP) {
            contentView = inflater.inflate(SwayWidgetIds.secondJumpLayout, this, true);
            setSubtitle("跳转详情页或第三方应用", 0, 12, "#CFCFCF");
            setBackgroundAndPadding(SwayDrawableIds.backgroundRadius15, 16, 5, 16, 5);
        } else {
            contentView = inflater.inflate(SwayWidgetIds.layout, this, true);
        }
        spinnerImage = contentView.findViewById(SwayWidgetIds.phoneImage);
        progressBar = contentView.findViewById(SwayWidgetIds.progressBar);
        // During construction progress is still 0, so the maximum starts at 24.
        progressBar.setMaxProgress(getSafeProgress());
        setTitle(formatText(5, 0, text, ViewDefaults.DEFAULT_TEXT));
        container = contentView.findViewById(SwayWidgetIds.progressBarRoot);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoading();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (swayController != null) {
            // Pausing rather than releasing lets a later reattach resume the same controller.
            swayController.pause();
        }
        stopAnimation();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (swayController != null) {
            // Focus changes are acted on only once a controller exists, which happens on the first
            // attach.
            if (!hasWindowFocus) {
                swayController.pause();
            } else {
                resetProgress();
            }
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (swayController != null) {
            // INVISIBLE counts as visible here, and only GONE pauses the controller.
            if (visibility != View.GONE) {
                resetProgress();
            } else {
                swayController.pause();
            }
        }
    }
}
