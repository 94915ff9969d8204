/*
 * Detects shakes from accelerometer readings and calls the listener once enough strong readings
 * arrive close together in time. The constructor registers this object with the SensorManager, so
 * events start flowing as soon as it is built. Each event is first gated on the stored preference
 * string "flutter.yaoyiyao1" containing "false"; otherwise readings are ignored and the counters
 * stay as they were. lastShakeTime and shakeCount carry the state between events.
 */
package com.syritor.ky.likefish.other

import android.content.Context
import android.content.SharedPreferences
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Vibrator

class ShakeDetector(
    private var preflocia: SharedPreferences,
    private var context: Context,
    private var intervalTimeMillis: Long,
    private var thresholdCount: Int,
    private var shakeThreshold: Int,
    onShakeListener: OnShakeListener
) : SensorEventListener {
    private var sensorManager: SensorManager? = null
    private var vibrator: Vibrator? = null
    private var listener: OnShakeListener? // Listener接口必须实现
    private var lastShakeTime: Long = 0
    private var shakeCount = 0

    init {
        this.listener = onShakeListener
        this.sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        val sensor: Sensor? = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        sensorManager?.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)
    }

    interface OnShakeListener {
        fun onShake()
    }

    override fun onSensorChanged(event: SensorEvent) {
        // With the default "" the text holds no "false", so detection stays off until the
        // preference is written.
        val yaoyiyao1: String = preflocia.getString("flutter.yaoyiyao1", "")!!
        if (yaoyiyao1.contains("false")) {
            if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
                val now = System.currentTimeMillis()
                // A gap longer than intervalTimeMillis since the last strong reading starts the
                // count over, so only a quick run of readings can fire.
                if (now - lastShakeTime > intervalTimeMillis) {
                    shakeCount = 0
                }
                val values = event.values
                // One axis over the threshold is enough. Gravity alone puts roughly 9.8 m/s² on
                // whichever axis points down, so a threshold below about 10 is crossed while the
                // phone lies still.
                if (Math.abs(values[0]) > shakeThreshold ||
                    Math.abs(values[1]) > shakeThreshold ||
                    Math.abs(values[2]) > shakeThreshold
                ) {
                    lastShakeTime = now
                    shakeCount++
                    if (shakeCount > thresholdCount) {
                        shakeCount = 0
                        lastShakeTime = 0
                        if (listener != null) {
                            listener!!.onShake()
                        }
                    }
                }
            }
        }
    }

    /**
     * The new threshold applies from the next sensor event onward.
     */
    fun updateShakeThreshold(threshold: Int) {
        shakeThreshold = threshold
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }
}
