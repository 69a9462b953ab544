/*
 * Turns accelerometer readings into a one-shot door-opening action. At most one sample per 70 ms
 * is used, and the change from the previous sample is scaled into a speed. A speed at or above the
 * threshold vibrates briefly and opens the door shortcut page. The shared
 * OpenDoorBlueToothManager.closeShaking flag acts as a latch: the detector sets it when it fires
 * and ignores shakes until other code clears it, as OpenDoorShakeManager.start does.
 */
package com.taldabex.community.opendoor.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

import com.taldabex.community.global.opendoor.OpenDoorBlueToothManager;
import com.taldabex.community.router.PageNavigator;

public class ShakeDetector implements SensorEventListener {

    private static final int SHAKE_THRESHOLD = 4000;    //检测摇一摇的阀值
    /**
     * Samples closer than this to the last accepted one are dropped, which also keeps the divisor
     * in the speed formula at 70 or more.
     */
    private static final int MIN_INTERVAL_MS = 70;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private Context context;
    private Vibrator vibrator;
    private ShakeListener listener;
    private float lastX;
    private float lastY;
    private float lastZ;
    /**
     * Starts at zero, so for the first accepted sample diffTimeMillis is the whole current epoch
     * time and the computed speed is close to zero.
     */
    private long lastTimeMillis;

    /**
     * Interface to listen for a shake event.
     */
    public interface ShakeListener {
        void onShake();
    }

    public ShakeDetector(Context context) {
        this.context = context;
        registerSensor();
    }

    public void setListener(ShakeListener listener) {
        this.listener = listener;
    }

    public void registerSensor() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (null != sensorManager) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (null != accelerometer) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void unregisterSensor() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent se) {
        long currentTimeMillis = System.currentTimeMillis();
        long diffTimeMillis = currentTimeMillis - lastTimeMillis;
        if (diffTimeMillis < MIN_INTERVAL_MS) {
            return;
        }
        lastTimeMillis = currentTimeMillis;

        float x = se.values[0];
        float y = se.values[1];
        float z = se.values[2];
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;
        // Scaled change per millisecond: at the 70 ms minimum, reaching 4000 needs a change
        // magnitude of at least 28, since 4000 * 70 / 10000 = 28; a change of 3 on each axis gives
        // about 5.2 / 70 * 10000 ≈ 742.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / diffTimeMillis * 10000;
        if (speed >= SHAKE_THRESHOLD && !OpenDoorBlueToothManager.closeShaking) {
            OpenDoorBlueToothManager.closeShaking = true;
            try {
                if (null != vibrator) {
                    vibrator.vibrate(500);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            PageNavigator.openShortcutDoor(context, "102");
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

}
