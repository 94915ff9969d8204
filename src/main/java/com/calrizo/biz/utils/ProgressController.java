package com.calrizo.biz.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.calrizo.core.ad.entity.AdInfo;

/**
 * Follows the phone's sideways tilt (accelerometer) for the sway widget: each reading goes out as
 * signed degrees, and a tilt reaching the threshold triggers once until reset.
 */
public class ProgressController implements SensorEventListener {
    public static final double DEFAULT_DEGREES = 24;

    public interface ProgressListener {
        void onProgress(float ratio);

        void onTrigger(AdInfo adInfo);
    }

    private final SensorManager sensorManager;
    private final double threshold;
    private ProgressListener listener;
    private boolean listening;
    private boolean triggered;

    public ProgressController(Context context, double ratio, ProgressListener listener) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.threshold = ratio > 0 ? ratio : DEFAULT_DEGREES;
        this.listener = listener;
    }

    /**
     * Tilt degrees asked for by a configured ratio: 10 to 60, 0 (the default) when none is set.
     */
    public static double convertRatio(double ratio) {
        return ratio <= 0 ? 0 : Math.min(Math.max(ratio, 10), 60);
    }

    public void start() {
        if (listening || sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            listening = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void pause() {
        if (listening) {
            sensorManager.unregisterListener(this);
            listening = false;
        }
    }

    public void reset() {
        triggered = false;
    }

    public void onTriggered() {
        triggered = true;
    }

    public void release() {
        pause();
        listener = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (listener == null || triggered) {
            return;
        }
        double x = Math.max(-SensorManager.GRAVITY_EARTH, Math.min(SensorManager.GRAVITY_EARTH, event.values[0]));
        float degrees = (float) Math.toDegrees(Math.asin(x / SensorManager.GRAVITY_EARTH));
        listener.onProgress(degrees);
        if (Math.abs(degrees) >= threshold) {
            listener.onTrigger(new AdInfo(5, degrees));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
