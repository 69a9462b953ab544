/*
 * Probes whether the camera can be opened by opening it and releasing it at once.
 */
package com.welvetec.xqx.sdk.common.utils;

import android.hardware.Camera;

public class CameraUtils {

    /**
     * 判断相机是否可用
     *
     * @return 如果相机可用返回true，否则返回false
     */
    public static boolean isCameraAvailable() {
        boolean inUse = false;
        Camera camera = null;
        try {
            camera = Camera.open();
        } catch (Exception e) {
            // Any failure to open, such as the camera being held elsewhere, is reported as
            // unavailable.
            inUse = true;
        } finally {
            if (camera != null) {
                camera.release();
            }//if
        }//finally
        return !inUse;
    }//isCameraAvailable
}
