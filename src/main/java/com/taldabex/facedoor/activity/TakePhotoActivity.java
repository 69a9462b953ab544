/*
 * Shows a live camera preview and, on takePhoto, turns the captured JPEG into a rotated, possibly
 * downscaled bitmap. That bitmap is recompressed and sent to EditNameActivity as the "face" byte
 * array extra. The camera is opened in onResume and released in onStop, with usingFrontCamera
 * deciding which one is reopened, and checkCamera swaps cameras by releasing and reopening.
 * startCameraPreview inserts the preview at child index 0 of the container and releaseCamera
 * removes that same index, so the two must stay paired.
 */
package com.taldabex.facedoor.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.taldabex.facedoor.R;
import com.taldabex.facedoor.view.CameraPreview;

import java.io.ByteArrayOutputStream;

/**
 * 拍照界面
 */

public class TakePhotoActivity extends Activity {

	/**
	 * 实例
	 */
	public static TakePhotoActivity instance;
	/**
	 * 前置摄像头
	 */
	public static final int CAMERA_FACING_FRONT = 1;
	/**
	 * 后置摄像头
	 */
	public static final int CAMERA_FACING_BACK = 0;
	private Camera camera;// 相机
	private CameraPreview cameraPreview = null;
	private FrameLayout previewContainer;// 相机预览界面
	/**
	 * Flipped by checkCamera even when the new camera fails to open, so onResume later retries the
	 * camera last chosen.
	 */
	private boolean usingFrontCamera = false;

	/**
	 * 打开前置、后置摄像头 如果开启不成功，返回null
	 */
	private Camera openCamera(int direction) {
		// Any failure, such as a denied permission, yields null, and startCameraPreview then adds
		// no view.
		try {
			return Camera.open(direction);
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * 将图片传递给编辑名字界面
	 */
	private void sendToEditName(Bitmap bmp) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] byteArray = baos.toByteArray();
		Intent intent = new Intent(this, EditNameActivity.class);
		intent.putExtra("face", byteArray);
		startActivity(intent);
	}

	private void startCameraPreview(int direction) {
		camera = openCamera(direction);
		if (camera == null) {
			return;
		}
		cameraPreview = new CameraPreview(this, camera, direction);
		// Rotates only the on-screen preview; the captured bytes are unaffected, so
		// pictureCallback rotates the picture itself.
		camera.setDisplayOrientation(90);
		previewContainer.addView(cameraPreview, 0);
		camera.startPreview();
	}

	private void requestCameraPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
				// Request code 1 is matched in onRequestPermissionsResult.
				ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
			}
		}
	}


	private void releaseCamera() {
		if (camera == null) {
			return;
		}
		camera.setPreviewCallback(null);
		camera.stopPreview();
		camera.release();
		camera = null;
		cameraPreview = null;
		// Runs only when camera was non-null, which is exactly when startCameraPreview added a
		// preview at index 0.
		previewContainer.removeViewAt(0);
	}

	// 参数orignal为需要处理的图片参数1为宽度、参2为高度
	public static Bitmap zoomImage(Bitmap orignal, double newWidth, double newHeight) {
		// 获取这个图片的宽和高
		float width = orignal.getWidth();
		float height = orignal.getHeight();
		// 创建操作图片用的matrix对象
		Matrix matrix = new Matrix();
		// 计算宽高缩放率
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 缩放图片动作
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap bitmap = Bitmap.createBitmap(orignal, 0, 0, (int) width,
				(int) height, matrix, true);
		return bitmap;
	}

	/**
	 * 切换摄像头
	 *
	 * @param view
	 *            View
	 */
	public void checkCamera(View view) {
		if (usingFrontCamera) {
			releaseCamera();
			startCameraPreview(CAMERA_FACING_BACK);
			usingFrontCamera = false;
		} else {
			releaseCamera();
			startCameraPreview(CAMERA_FACING_FRONT);
			usingFrontCamera = true;
		}
	}

	private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {

		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			try {
				Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
				Matrix matrix = new Matrix();
				// Rotating 90 degrees about the centre swaps width and height, so 1920x1080
				// becomes 1080x1920.
				matrix.setRotate(90, bmp.getWidth() / 2.0f, bmp.getHeight() / 2.0f);
				bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
						bmp.getHeight(), matrix, true);
				// Size is judged from the JPEG byte count in whole kilobytes, and each side is
				// divided by kilobytes/200. For example, 600000 bytes is 585 KB after integer
				// division, giving a ratio of 2.925, so 1080x1920 becomes about 369x656. A count
				// of 200 KB or less leaves the picture unscaled.
				if (data.length/1024 > 200) {
					double ratio = data.length/1024 / 200.0;
					double width = bmp.getWidth();
					double height = bmp.getHeight();
					width = width / ratio;
					height = height / ratio;
					bmp = zoomImage(bmp, width, height);
				}
				sendToEditName(bmp);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// takePicture stops the preview, so it is restarted here even when decoding failed.
			camera.startPreview();
		}
	};

	public void onBack(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_take_photo);
		previewContainer = (FrameLayout) findViewById(R.id.preview);
		requestCameraPermission();
	}

	@Override
	protected void onDestroy() {
		instance = null;
		usingFrontCamera = false;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only the first result, the camera, decides whether the screen closes; a missing or
		// denied camera result finishes the activity, and the storage result is not checked.
		if (requestCode == 1
				&& (grantResults == null || grantResults.length <= 0
					|| grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
			finish();
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onResume() {
		// Reopens whichever camera was in use if onStop released it.
		if (camera == null && usingFrontCamera) {
			startCameraPreview(CAMERA_FACING_FRONT);
		} else if (camera == null) {
			startCameraPreview(CAMERA_FACING_BACK);
		}
		super.onResume();

	}

	@Override
	protected void onStop() {
		// Releasing lets other apps use the camera while this screen is stopped; onResume reopens
		// it.
		if (camera != null) {
			try {
				releaseCamera();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onStop();
	}

	/**
	 * 拍摄
	 *
	 * @param view
	 *            View
	 */
	public void takePhoto(View view) {
		if (camera != null) {
			camera.takePicture(null, null, pictureCallback);
		}
	}

}
