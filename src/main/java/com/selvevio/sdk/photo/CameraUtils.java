package com.selvevio.sdk.photo;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.selvevio.sdk.manager.PhotoManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 调用系统相机拍照，照片存放在 Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) 下的子文件夹中
 */
public class CameraUtils {
	private PhotoManager.CameraNotify cameraNotify;
	private static CameraUtils instance;

	public CameraUtils(PhotoManager.CameraNotify cameraNotify) {
		this.cameraNotify = cameraNotify;
	}

	/**
	 * The callback is used only when the instance is first created. Later calls keep the first
	 * callback until onDestroy clears it.
	 */
	public static CameraUtils getInstance(PhotoManager.CameraNotify cameraNotify) {
		if (instance == null) {
			synchronized (CameraUtils.class) {
				instance = new CameraUtils(cameraNotify);
			}
		}
		return instance;
	}

	/**
	 * Returns null before getInstance is called or after onDestroy.
	 */
	public static CameraUtils getCameraUtils() {
		return instance;
	}

	/**
	 * 判断相机是否可用,判断摄像头是否被其它应用程序占用 若是不判断，调不出系统的界面来,当然你也可以自己调自己的应用来录像.
	 * 
	 * @return
	 */
	public boolean isCameraCanUse() {
		boolean canUse = true;
		Camera mCamera = null;
		try {
			// Opening the camera is the probe, and any exception counts as unusable. The finally
			// block releases it so the system camera can open it.
			mCamera = Camera.open();
		} catch (Exception e) {
			canUse = false;
		} finally {
			if (mCamera != null) {
				mCamera.release();
			}
		}
		return canUse;
	}

	/**
	 * 拍照和摄像对应的文件地址，均放在同一个路径
	 * 
	 * @param type
	 * @return
	 * @throws NullPointerException
	 */
	private Uri getOutFileUri(int type) throws NullPointerException {
		return Uri.fromFile(getOutFile(type));
	}

	/**
	 * 拍照和摄像对应的文件地址，均放在同一个路径
	 * 
	 * @param type
	 * @return
	 */
	private File getOutFile(int type) {
		File mediaStorage = null;
		// MEDIA_REMOVED stops here, as does a failed mkdirs below. takePhotos catches this exception
		// and passes its message to onError as well.
		if (android.os.Environment.MEDIA_REMOVED.equals(Environment.getExternalStorageState())) {
			cameraNotify.onError(PhotoManager.MSG_SDCARD_FAIL);
			throw new NullPointerException("sdcard not find");
		} else {
			// 生成的图片放进 DCIM 下的子文件夹
			mediaStorage = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
					PhotoManager.cameraFolder);
			// A mkdirs failure is reported, then thrown so takePhotos never launches the camera.
			if (!mediaStorage.exists() && !mediaStorage.mkdirs()) {
				cameraNotify.onError(PhotoManager.MSG_MKDIRS_FAIL);
				throw new NullPointerException("mkdirs fail");
			}
		}
		File mAudioFile = new File(getFilePath(mediaStorage, type));
		return mAudioFile;
	}

	/**
	 * 通过类型获取存储的位置和名字,简单的时间算法，防止文件名的冲突不依赖file.createNewFile对象
	 * 类型未知时返回 null
	 * 
	 * @param file
	 * @param type 1 为照片，2 为视频
	 * @return
	 */
	private String getFilePath(File file, int type) {
		String path = null;
		// 照片的命名，目标文件夹下，以"IMG_"+"精确到秒的系统当前时间"为新的文件名
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

		String curPath = file.getPath() + File.separator;
		if (type == 1) {
			path = curPath + "IMG_" + timeStamp + ".jpg";
		} else if (type == 2) {
			path = curPath + "VIDEO_" + timeStamp + ".mp4";
		}
		return path;
	}

	/**
	 * 拍照
	 * 
	 * @param activity
	 * @param requestCode
	 */
	public void takePhotos(Activity activity, int requestCode) {
		takePhotos(activity, requestCode, 1);
	}

	/**
	 * 拍照或者录像，输出文件的 Uri 通过 cameraNotify.onSuccess 回调
	 * 
	 * @param activity
	 * @param requestCode
	 * @param type
	 */
	public void takePhotos(Activity activity, int requestCode, int type) {
		cameraNotify.onLoading();
		// 其一：摄像头不能用
		if (!isCameraCanUse()) {
			cameraNotify.onError(PhotoManager.MSG_CAMERA_FAIL);
		} else {
			// 其二：摄像头可用,获取输出文件并启动系统相机。
			Intent intent = new Intent();
			// Type 2 records a video; other types take a photo.
			intent.setAction(type == 2 ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
			try {
				Uri fileUri = getOutFileUri(type);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
				activity.startActivityForResult(intent, requestCode);
				// This fires as soon as the camera is launched, before any photo exists. The
				// capture result comes back in onActivityResult with requestCode.
				cameraNotify.onSuccess(fileUri);
			} catch (NullPointerException e) {
				cameraNotify.onError(e.getMessage());
			}
		}
	}

	public void onDestroy() {
		// The next getInstance builds a new instance with a new callback.
		instance = null;
	}

}
