/*
 * Twist-to-act widget: once setStyle has built a gauge and a phone icon, it integrates gyroscope
 * rates into an angle and shows angle / sensitivity on the gauge. When that value reaches 1 in
 * magnitude, it fires the ActionListener. The sensor is registered only while active (from resume)
 * and visible (from the TickTimer callbacks) both hold. Each registration resets the accumulated
 * angle and starts the icon rocking. Detach, focus loss and pause unregister the sensor, and
 * reaching the target pauses the view and vibrates before the listener runs.
 */
package com.norvabex.sspsdk.component.interaction;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.view.AppContext;
import com.norvabex.sspsdk.view.TickTimer;

public class QyTwistView extends ConstraintLayout implements Pausable {

    private SensorManager sensorManager;
    private Sensor gyroSensor;

    private ActionListener listener;

    private ProgressView progressView;
    private ObjectAnimator rotateAnimator;
    private ImageView phoneIcon;
    /**
     * One instance is kept for the view's life, so register and unregister refer to the same
     * listener object.
     */
    private final SensorListener sensorListener = new SensorListener();

    private TickTimer ticker;

    private boolean sensing = false;
    private boolean active = false;
    private boolean visible = false;

    /**
     * A value of 1 selects the signed arrow gauge, driven by the Z-axis twist alone. Any other
     * value selects the circle gauge, driven by the larger of two axes.
     */
    private int style = 1;
    /**
     * Degrees of twist needed for full progress: with 40, turning 40° reaches 1.
     */
    private int sensitivity = 40;
    private int ringColor = Color.GRAY;
    private int coverColor = Color.WHITE;

    private final TickTimer.TickListener tickCallback = new TickTimer.TickListener() {
        @Override
        public void onVisible() {
            visible = true;
            registerSensor();
        }

        @Override
        public void onInvisible() {
            visible = false;
            unregisterSensor();
        }
    };

    public QyTwistView(@NonNull Context context) {
        this(context, null, 0);
    }

    public QyTwistView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QyTwistView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        readAttributes(context, attrs);
    }

    @SuppressLint("CustomViewStyleable")
    private void readAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Only the two colors come from XML, and style and sensitivity are set in code.
        TypedArray attrArr = context.obtainStyledAttributes(attrs, R.styleable.qy_twist_view);
        try {
            ringColor = attrArr.getColor(R.styleable.qy_twist_view_qy_color, Color.GRAY);
            coverColor = attrArr.getColor(R.styleable.qy_twist_view_qy_cover_color, Color.WHITE);
        } finally {
            attrArr.recycle();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        startTicking();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        unregisterSensor();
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
            unregisterSensor();
            if (ticker != null) {
                ticker.stop();
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Depends on setStyle having run, since phoneIcon and progressView are created there.
        ConstraintLayout.LayoutParams phoneLayout = (LayoutParams) phoneIcon.getLayoutParams();
        double parentSize = progressView.getMeasuredWidth();
        // Icon size follows the gauge width: for 300 px, the icon gets a 90 px top margin and a
        // 120 × 180 size, matching the 4:6 ratio.
        phoneLayout.setMargins(0, (int) (parentSize * 0.3), 0, 0);
        phoneLayout.width = (int) (parentSize * 0.4);
        phoneLayout.height = (int) (parentSize * 0.6);
        phoneIcon.setLayoutParams(phoneLayout);
    }

    public void setStyle(int style) {
        this.style = style;

        if (style == 1) {
            progressView = new ArrowProgressView(getContext());
        } else {
            progressView = new CircleProgressView(getContext());
        }
        // The id lets the phone icon's constraints anchor to the gauge's top, left and right.
        progressView.setId(R.id.qy_twist_progress);
        progressView.setColors(ringColor, coverColor);
        LayoutParams progressParams = new LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        // The gauge is square and centred in the parent, so its width equals its height.
        progressParams.dimensionRatio = "1:1";
        progressParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        progressParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        progressParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        progressParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        addView(progressView, progressParams);

        phoneIcon = new ImageView(getContext());
        phoneIcon.setImageResource(R.drawable.qy_lg_phone);
        phoneIcon.setId(R.id.qy_twist_phone_icon);
        LayoutParams phoneIconParams = new LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        phoneIconParams.dimensionRatio = "4:6";
        phoneIconParams.topToTop = R.id.qy_twist_progress;
        phoneIconParams.leftToLeft = R.id.qy_twist_progress;
        phoneIconParams.rightToRight = R.id.qy_twist_progress;
        addView(phoneIcon, phoneIconParams);

        // Obtained here, so registerSensor also requires setStyle to have run first.
        // getDefaultSensor returns null when the device has no gyroscope.
        sensorManager = (SensorManager) AppContext.get().getSystemService(Context.SENSOR_SERVICE);
        gyroSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    private void registerSensor() {
        // The sensing flag keeps repeated visible or resume calls from registering twice.
        if (active && !sensing) {
            // Clearing the angles and timestamp makes each session start from zero progress.
            sensorListener.reset();

            if (rotateAnimator == null) {
                rotateAnimator = ObjectAnimator.ofFloat(phoneIcon, View.ROTATION, -30f, 30f);
                rotateAnimator.setDuration(500L);
                rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                rotateAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            }
            if (!rotateAnimator.isRunning()) {
                rotateAnimator.start();
            }

            sensorManager.registerListener(sensorListener, gyroSensor, SensorManager.SENSOR_DELAY_UI);
            sensing = true;
        }
    }

    private void unregisterSensor() {
        if (sensing) {
            if (rotateAnimator != null) {
                rotateAnimator.cancel();
                // Dropped so that the next registration creates a fresh animator.
                rotateAnimator = null;
            }
            sensorManager.unregisterListener(sensorListener);
            sensing = false;
        }
    }

    @Override
    public void pause() {
        // Clearing active also keeps later visible callbacks from re-registering until resume is
        // called.
        active = false;
        unregisterSensor();
    }

    @Override
    public void resume() {
        active = true;
        if (visible) {
            registerSensor();
        }
    }

    private void startTicking() {
        if (ticker == null) {
            ticker = new TickTimer(this, 1f, 200L);
        }
        ticker.start(tickCallback);
    }

    public class SensorListener implements SensorEventListener {

        /**
         * Running sums in degrees: angleX accumulates the Z-axis rotation and angleY the Y-axis
         * rotation.
         */
        private float angleX = 0;
        private float angleY = 0;
        private long curTimestampNS = -1;

        public void reset() {
            angleX = 0;
            angleY = 0;
            curTimestampNS = -1;
        }

        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() != Sensor.TYPE_GYROSCOPE) {
                return;
            }

            // A negative timestamp marks the first event after reset.
            if (curTimestampNS < 0) {
                curTimestampNS = event.timestamp;
                // 第一次的API数据不用，主要用于计算前后两次之间时间差。
                return;
            }

            // Timestamps are in nanoseconds, so a 20 ms gap gives dT = 0.02.
            float dT = (event.timestamp - curTimestampNS) / 1E9F;
            curTimestampNS = event.timestamp;

            // Gyroscope values are in rad/s, and values[2] is the Z-axis rate. For example, −0.5
            // rad/s over 0.1 s adds 0.05 rad ≈ 2.86°, which is about 0.072 progress at sensitivity
            // 40.
            float rotateDegreeX = (float) Math.toDegrees(-event.values[2] * dT);
            angleX = angleX + rotateDegreeX;
            float progressX = angleX / sensitivity;

            float progress;
            if (style == 1) {
                progress = progressX;
            } else {
                // EulerAngles有点扯，为何 Y轴 是取 值[1]。
                float rotateDegreeY = (float) Math.toDegrees(-event.values[1] * dT);
                angleY = angleY + rotateDegreeY;
                float progressY = angleY / sensitivity;

                // Taking magnitudes makes this style's progress non-negative, fitting the circle
                // gauge's 0 to 1 range. The arrow style keeps the sign so the gauge shows the
                // twist direction.
                progress = Math.max(Math.abs(progressY), Math.abs(progressX));
            }

            progressView.setProgress(progress);

            // With no listener set, the value only saturates the gauge and integration continues.
            if (Math.abs(progress) >= 1 && listener != null) {
                // Pausing first unregisters the sensor and stops the icon before the action runs.
                pause();
                // Any exception from the vibrator is ignored, so onAction still runs.
                try {
                    Vibrator vibrator = (Vibrator) AppContext.get().getSystemService(Context.VIBRATOR_SERVICE);
                    if (vibrator != null) {
                        vibrator.vibrate(100);
                    }
                } catch (Exception ignored) {
                }
                listener.onAction();
            }
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

}
