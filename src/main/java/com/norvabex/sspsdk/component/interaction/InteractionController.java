package com.norvabex.sspsdk.component.interaction;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import com.norvabex.sspsdk.view.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Shake detection shared by the shake views. While any listener is registered it reads the
 * accelerometer; a shake is `count` jolts (acceleration beyond gravity above `threshold` m/s²)
 * within a second, and each registered listener is told of it.
 */
public class InteractionController implements SensorEventListener {
    private static final InteractionController INSTANCE = new InteractionController();
    private static final float DEFAULT_THRESHOLD = 12f;

    private final List<ActionListener> listeners = new ArrayList<>();
    private float threshold = DEFAULT_THRESHOLD;
    private int count = 1;
    private int jolts;
    private long firstJolt;
    private boolean sensing;

    public static InteractionController getInstance() {
        return INSTANCE;
    }

    public synchronized void register(ActionListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (!sensing) {
            SensorManager manager = sensorManager();
            if (manager != null) {
                Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                sensing = sensor != null && manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    public synchronized void unregister(ActionListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty() && sensing) {
            SensorManager manager = sensorManager();
            if (manager != null) {
                manager.unregisterListener(this);
            }
            sensing = false;
        }
    }

    /**
     * direction is kept for the shake views' own wobble; velocity is the jolt threshold and
     * frictionLevel the number of jolts (values of 0 or less keep the defaults).
     */
    public synchronized void update(int direction, float velocity, int frictionLevel) {
        threshold = velocity > 0 ? velocity : DEFAULT_THRESHOLD;
        count = Math.max(1, frictionLevel);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        double excess = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        List<ActionListener> targets = null;
        synchronized (this) {
            if (excess < threshold) {
                return;
            }
            long now = SystemClock.elapsedRealtime();
            if (jolts == 0 || now - firstJolt > 1000L) {
                jolts = 0;
                firstJolt = now;
            }
            if (++jolts >= count) {
                jolts = 0;
                targets = new ArrayList<>(listeners);
            }
        }
        if (targets != null) {
            for (ActionListener listener : targets) {
                listener.onAction();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private static SensorManager sensorManager() {
        Context context = AppContext.getContext();
        return context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }
}
