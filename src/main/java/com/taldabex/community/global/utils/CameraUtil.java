/*
 * Probes camera availability by opening the default camera and releasing it at once; any exception
 * from open() yields false.
 */
package com.taldabex.community.global.utils;

import android.hardware.Camera;

public class CameraUtil {
	/**
	 * 返回 true 表示相机可用
	 * @return
	 */
	public static boolean isCameraCanUse() {
		boolean canUse = true;
		Camera mCamera = null;
		try {
			mCamera = Camera.open();
		} catch (Exception e) {
			canUse = false;
		}
		if (mCamera != null) {
			mCamera.release();
		}
		return canUse;
	}
}
