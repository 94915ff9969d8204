package com.norvabex.sspsdk.component.interaction;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.adtype.AdComponentType;
import com.norvabex.sspsdk.view.AppContext;

/**
 * Slide prompt: reports a tilt of the device (gravity moving more than TILT m/s² along the screen
 * from where it was when sensing began).
 */
public class TiltInteractionView extends InteractionView implements SensorEventListener {
    private static final float TILT = 4f;
    private SensorManager sensorManager;
    private float startX = Float.NaN;
    private float startY = Float.NaN;

    public TiltInteractionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View createIconView(Context context) {
        ImageView icon = new ImageView(context);
        icon.setImageResource(R.drawable.qy_lg_slide);
        return icon;
    }

    @Override
    protected AdComponentType getComponentType() {
        return AdComponentType.SLIDE;
    }

    /**
     * Style 0 is the only style the callers use: the plain slide icon.
     */
    public void setStyle(int style) {
    }

    @Override
    public void resume() {
        sensorManager = (SensorManager) AppContext.get().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            startX = Float.NaN;
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void pause() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (Float.isNaN(startX)) {
            startX = event.values[0];
            startY = event.values[1];
            return;
        }
        if (Math.abs(event.values[0] - startX) > TILT || Math.abs(event.values[1] - startY) > TILT) {
            pause();
            onGesture();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
