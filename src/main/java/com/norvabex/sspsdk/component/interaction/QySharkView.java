/*
 * Image view that swings between two tilts and, while swinging, keeps a listener registered with
 * the InteractionController singleton. Motion needs two flags: running, which resume sets and
 * pause clears, and visible, which the TickTimer callbacks set. resumeAnimation acts only when
 * running, and resume acts only when visible. Losing focus, window visibility or attachment stops
 * both the swing and the timer, and regaining focus restarts the timer.
 */
package com.norvabex.sspsdk.component.interaction;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.norvabex.sspsdk.view.TickTimer;

public class QySharkView extends AppCompatImageView implements Pausable {

    private InteractionController controller;
    private WeakViewListener listener;

    /**
     * Both start false, so nothing swings until resume is called and the timer reports the view
     * visible.
     */
    private boolean running = false;
    private boolean visible = false;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private boolean rotatePositive = true;
    // 每 300ms 在 ±15° 之间来回摆动
    private final Runnable rotateTask = new Runnable() {
        @Override
        public void run() {
            QySharkView.this.setRotation(rotatePositive ? 15 : -15);
            // Flipping after each step alternates the sign, and reposting itself keeps the swing
            // going until removeCallbacks drops it.
            rotatePositive = !rotatePositive;
            handler.postDelayed(this, 300L);
        }
    };
    private TickTimer ticker;

    private void initController() {
        controller = InteractionController.getInstance();
    }

    private final TickTimer.TickListener tickCallback = new TickTimer.TickListener() {
        @Override
        public void onVisible() {
            visible = true;
            resumeAnimation();
        }

        @Override
        public void onInvisible() {
            visible = false;
            stopAnimation();
        }
    };

    public QySharkView(Context context) {
        this(context, null, 0);
    }

    public QySharkView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QySharkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initController();
    }

    private void resumeAnimation() {
        if (running) {
            // A delay of 0 runs the first swing step on the next pass of the main looper.
            handler.postDelayed(rotateTask, 0);
            controller.register(listener);
        }
    }

    private void stopAnimation() {
        // Runs without checking running, so pause, invisibility, focus loss and detach all stop
        // the swing and unregister the listener.
        handler.removeCallbacks(rotateTask);
        controller.unregister(listener);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        startTicking();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        stopAnimation();
        if (ticker != null) {
            ticker.stop();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        if (hasWindowFocus && getWindowVisibility() == View.VISIBLE) {
            startTicking();
        } else {
            stopAnimation();
            if (ticker != null) {
                ticker.stop();
            }
        }
    }

    private void startTicking() {
        if (ticker == null) {
            // Created once and reused, so later calls only restart it with the same callback.
            ticker = new TickTimer(this, 0.01f, 200L);
        }
        ticker.start(tickCallback);
    }

    public void setListener(WeakViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void pause() {
        running = false;
        stopAnimation();
    }

    @Override
    public void resume() {
        running = true;
        if (visible) {
            resumeAnimation();
        }
    }

    /**
     * Forwards straight to the controller, and the view's own swing does not depend on these
     * values.
     */
    public void updateController(int direction, float velocity, int frictionLevel) {
        controller.update(direction, velocity, frictionLevel);
    }
}
