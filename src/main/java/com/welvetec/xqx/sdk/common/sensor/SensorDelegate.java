/*
 * Forwards hardware sensor readings to callbacks keyed by sensor type, using one process-wide
 * listener registered with the sensor manager. register fetches the manager from the application
 * context on first use, refuses types the device lacks, registers for the default sensor and
 * stores the callback; unregister and unregisterAll undo this. Each reading is logged and then
 * passed, as accuracy and value array, to every stored callback regardless of the type it was
 * stored under.
 */
package com.welvetec.xqx.sdk.common.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.welvetec.xqx.sdk.common.utils.LogUtils2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 传感器
 */
public class SensorDelegate implements SensorEventListener {
    private static final String TAG = "QTALK/SensorDelegate";
    private SensorManager sensorManager;//感应器管理器
    /**
     * Keyed by type, so registering the same type again replaces the earlier callback.
     */
    private Map<SensorType, SensorListener> listeners;

    public static final SensorDelegate getInstance() {
        return InstanceHolder.INSTANCE;
    }//getInstance

    public synchronized void unregisterAll() {
        if (null != sensorManager) {
            // Unregisters this object from every sensor but keeps the manager for later register
            // calls.
            sensorManager.unregisterListener(this);
        }//if
        if (null != listeners){
            listeners.clear();
        }//if
    }//unregisterAll

    public boolean register(Context context, SensorType type, SensorListener listener) {
        // Creates the manager and map if needed; the availability check and the map update below
        // rely on both being present.
        this.initialize(context);//initialize

        // A false return means the device lists no sensor of that type, and no callback is stored.
        if (!this.isSensorAvailable(type)) {
            return false;
        } else {
            Sensor sensor = null;
            //通过传感器管理器获得相应的传感器
            int sensorDelay = SensorManager.SENSOR_DELAY_NORMAL;
            switch (type) {
                case PROXIMITY://接近传感器
                    sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
                    // The proximity sensor is requested at the faster UI delay instead of the
                    // normal default.
                    sensorDelay = SensorManager.SENSOR_DELAY_UI;
                    break;
            }//switch

            if (null != sensor) sensorManager.registerListener(this, sensor, sensorDelay);
            // The callback is stored even if no default sensor was returned, as long as the type's
            // sensor list was not empty.
            if(null != listeners) listeners.put(type, listener);
            return true;
        }//if-else
    }//register

    public void unregister(SensorType type) {
        if (null != sensorManager) {
            Sensor sensor = null;
            switch (type) {
                case PROXIMITY://接近传感器
                    // type.value equals the constant register uses, so the same default sensor is
                    // unregistered.
                    sensor = sensorManager.getDefaultSensor(type.value);
                    break;
            }//switch
            if (null != sensor) sensorManager.unregisterListener(this, sensor);
        }//if
        if (null != listeners) listeners.remove(type);
    }//unregister

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        LogUtils2.logWithTag(TAG, "onAccuracyChanged...accuracy:%d", accuracy);
    }//onAccuracyChanged

    @Override
    public void onSensorChanged(SensorEvent event) {
        LogUtils2.logWithTag(TAG, "onSensorChanged...SensorEvent:%s,values:%s", event.sensor.toString(), Arrays.toString(event.values));
        if (null != listeners) {
            for (Map.Entry<SensorType, SensorListener> entry : listeners.entrySet()) {
                SensorListener listener = entry.getValue();
                if (null != listener) listener.onValuesChanged(event.accuracy, event.values);
            }//for
        }//if
    }//onSensorChanged

    private SensorDelegate() {}//SensorDelegate

    private boolean isSensorAvailable(SensorType type) {
        List<Sensor> sensors = this.sensorManager.getSensorList(type.value);
        return (null != sensors && sensors.size() > 0);
    }//isSensorAvailable

    private synchronized void initialize(Context context) {
        if (null == sensorManager) {
            // The application context is used so the long-lived instance keeps no reference to a
            // shorter-lived context.
            sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        }//if
        if (null == listeners) {
            listeners = new HashMap<>();
        }//if
    }//initialize

    private static final class InstanceHolder {
        private static final SensorDelegate INSTANCE = new SensorDelegate();
    }//InstanceHolder

    public enum SensorType {
        PROXIMITY(Sensor.TYPE_PROXIMITY);//接近传感器
        int value;

        SensorType(int value) {
            this.value = value;
        }//SensorType
    }//SensorType

    public interface SensorListener {
        /**
         * On values changed.
         *
         * @param accuracy the accuracy
         * @param values   the values
         */
        void onValuesChanged(int accuracy, float[] values);
    }//SensorListener
}
