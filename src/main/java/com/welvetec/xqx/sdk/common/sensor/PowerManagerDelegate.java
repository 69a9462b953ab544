/*
 * Holds one wake lock per power mode, created lazily from the system power service and cached in a
 * map, and lets callers take or drop it. acquire and acquireTimed create the lock on first use,
 * which needs a context. release only looks up an existing lock and does nothing for a mode never
 * acquired. Each operation locks on the mode constant, so calls for different modes do not wait on
 * each other.
 */
package com.welvetec.xqx.sdk.common.sensor;

import android.content.Context;
import android.os.PowerManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 电源管理
 *
 * WakeLock的几个常用类型见下
 */
public class PowerManagerDelegate {
    private static final String TAG = "QTALK/PowerManagerDelegate";
    private static final String WAKE_LOCK_PREFIX = "power.lock";

    private PowerManager powerManager;
    private Map<PowerMode, PowerManager.WakeLock> wakeLocks = new HashMap<>();

    public static final PowerManagerDelegate getInstance() {
        return InstanceHolder.INSTANCE;
    }//getInstance

    public void acquire(Context context, PowerMode mode) {
        this.acquireTimed(context, mode, 0);
    }//acquire

    public void acquireTimed(Context context, PowerMode mode, long timeout) {
        synchronized (mode) {
            PowerManager.WakeLock wakeLock = getWakeLock(context, mode, true);
            // Releasing a held lock before acquiring keeps at most one hold per mode, so repeated
            // acquires need one release, and a new timeout replaces the old one.
            if (wakeLock.isHeld()) wakeLock.release();
            // A timeout of zero or less takes the lock with no time limit until release is called.
            if (timeout > 0) {
                wakeLock.acquire(timeout);
            } else {
                wakeLock.acquire();
            }//if-else
        }//synchronized
    }//acquireTimed

    public void release(PowerMode mode) {
        synchronized (mode) {
            // A null context is acceptable here because with createIfNull false the power service
            // is never touched.
            PowerManager.WakeLock wakeLock = getWakeLock(null, mode, false);
            if (null != wakeLock) {
                if (wakeLock.isHeld()) wakeLock.release();
            }//if
        }//synchronized
    }//release

    private PowerManagerDelegate() {}//PowerManagerDelegate

    private PowerManager.WakeLock getWakeLock(Context context, PowerMode mode, boolean createIfNull) {
        if (null == powerManager && createIfNull) {
            powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        }//if

        PowerManager.WakeLock wakeLock = wakeLocks.get(mode);
        if (null == wakeLock && createIfNull) {
            // The tag joins the prefix and the mode name, for example power.lock:PARTIAL_MODE.
            wakeLock = powerManager.newWakeLock(mode.level, WAKE_LOCK_PREFIX + ":" + mode.name());
            wakeLocks.put(mode, wakeLock);
        }//if
        return wakeLock;
    }//getWakeLock


    private static final class InstanceHolder {
        private static final PowerManagerDelegate INSTANCE = new PowerManagerDelegate();
    }//InstanceHolder


    public enum PowerMode {
        /**
         * 保持CPU处于开启状态（CPU ON）。
         */
        PARTIAL_MODE(PowerManager.PARTIAL_WAKE_LOCK),
        /**
         * 系统（SYSTEM）保持CPU 开启状态（CPUON）及相对较暗的屏幕背光运行。
         */
        SCREEN_DIM_MODE(PowerManager.SCREEN_DIM_WAKE_LOCK),
        /**
         * 系统（SYSTEM）保持CPU 开启状态（CPUON）及相对明亮的屏幕背光运行。
         */
        SCREEN_BRIGHT_MODE(PowerManager.SCREEN_BRIGHT_WAKE_LOCK),
        /**
         * 接近传感器检测到遮挡时关闭屏幕，通常用于打电话或者接电话场合。
         */
        PROXIMITY_SCREEN_OFF_MODE(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK);

        int level;

        PowerMode(int level) {
            this.level = level;
        }//PowerMode
    }//PowerMode
}
