/*
 * Checks runtime permissions before camera or gallery use. Each static method returns true when
 * the permission is already granted. Otherwise it opens the system request dialog and returns
 * false at once, so the caller must wait for the Activity's permission-result callback carrying
 * the same request code.
 */
package com.selvevio.sdk.photo;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class CameraPermission {

	/**
	 * 检查是否有 CAMERA 权限
	 * 
	 * @param activity
	 * @param requestCode
	 * @return 已有权限返回 true，否则发起申请并返回 false
	 */
	public static boolean checkCameraPermission(Activity activity, int requestCode) {
		boolean result = true;
		// 检查是否有CAMERA权限,没有该权限则打开动态权限申请框
		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			// 申请CAMERA权限
			ActivityCompat.requestPermissions(activity,
				new String[] { Manifest.permission.CAMERA },
				requestCode);
			// False only means a request was started; the grant or denial arrives later through
			// that callback.
			result = false;
		}
		return result;
	}

	/**
	 * 检查是否有 READ_EXTERNAL_STORAGE 权限
	 * 
	 * @param activity
	 * @param requestCode
	 * @return 已有权限返回 true，否则发起申请并返回 false
	 */
	public static boolean checkReadStoragePermission(Activity activity, int requestCode) {
		boolean result = true;
		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(activity,
				new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },
				requestCode);
			result = false;
		}
		return result;
	}

}
