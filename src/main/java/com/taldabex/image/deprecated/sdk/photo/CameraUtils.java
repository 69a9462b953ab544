/*
 * Launches the system camera or video recorder with an output file under DCIM, after checking that
 * the camera opens and the storage directory exists. The outcome goes through the
 * PhotoManager.CameraNotify given at creation: onLoading first, then either onError or onSuccess
 * with the target Uri. The instance stays in a static field until onDestroy clears it.
 */
package com.taldabex.image.deprecated.sdk.photo;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.taldabex.image.deprecated.sdk.manager.PhotoManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraUtils {

    private static CameraUtils instance;
    private PhotoManager.CameraNotify cameraNotify;

    public CameraUtils(PhotoManager.CameraNotify cameraNotify) {
        this.cameraNotify = cameraNotify;
    }

    /**
     * Creates the shared instance on the first call; while it exists, later calls return it and
     * ignore their notifier argument.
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
     * Returns the current shared instance, or null before getInstance or after onDestroy.
     */
    public static CameraUtils getCameraUtils(){
        return instance;
    }
    /**
     * 判断摄像头是否可用
     *
     * @return
     */
    public boolean isCameraCanUse() {
        // Probes by opening the camera and releasing it right away; any exception while opening
        // means the camera is unavailable.
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
        } catch (Exception e) {
            // 摄像头不可用
            canUse = false;
        }
        if (mCamera != null) {
            mCamera.release();
        }
        return canUse;
    }

    // 根据所需类型创建文件命名规则
    private Uri getOutFileUri(int type) throws NullPointerException {
        return Uri.fromFile(getOutFile(type));
    }

    private File getOutFile(int type) {
        // sdcard不可用
        String sdcardState = Environment.getExternalStorageState();
        // A removed card aborts, as does a failed mkdirs below. The error is reported, then thrown
        // so takePhotos never launches the camera.
        if (Environment.MEDIA_REMOVED.equals(sdcardState)) {
            cameraNotify.onError(PhotoManager.MSG_SDCARD_FAIL);
            throw new NullPointerException("sdcard not find");
        }
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment
                .DIRECTORY_DCIM), PhotoManager.cameraFolder);
        // 目录不存在
        if (!mediaStorageDir.exists()) {
            // 目录创建失败
            if (!mediaStorageDir.mkdirs()) {
                // A failed mkdirs is reported, then thrown so takePhotos never launches the camera.
                cameraNotify.onError(PhotoManager.MSG_MKDIRS_FAIL);
                throw new NullPointerException("mkdirs fail");
            }
        }
        // 文件名:固定前缀+时间戳
        File file = new File(getFilePath(mediaStorageDir, type));
        return file;
    }

    private String getFilePath(File parentFile, int fileType) {
        // Names follow IMG_yyyyMMdd_HHmmss.jpg for type 1 and VIDEO_yyyyMMdd_HHmmss.mp4 for type
        // 2, so two captures of one type in the same second get the same path.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String path = parentFile.getPath() + File.separator;
        if (fileType == 1) {
            path += "IMG_" + timeStamp + ".jpg";
        } else if (fileType == 2) {
            path += "VIDEO_" + timeStamp + ".mp4";
        } else {
            // Types other than 1 and 2 yield null.
            return null;
        }
        return path;
    }

    /**
     * 默认拍照
     *
     * @param requestCode 请求码
     */
    public void takePhotos(Activity activity, int requestCode) {
        // Type 1 means a still photo.
        takePhotos(activity, requestCode, 1);
    }

    public void takePhotos(Activity activity, int requestCode, int type) {
        cameraNotify.onLoading();
        // 摄像头不可用
        if (!isCameraCanUse()) {
            cameraNotify.onError(PhotoManager.MSG_CAMERA_FAIL);
            // 摄像头可用
        } else {
            // 创建intent 由系统处理
            Intent intent = new Intent();
            // 指定intent活动的动作为拍照, type 2 为录像
            intent.setAction(type == 2 ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                // Resolving the output file may report onError and then throw; the catch below
                // reports the message again, so the notifier can get onError twice.
                Uri u = getOutFileUri(type);
                // 拍照结果保存到该Uri
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        u);
                activity.startActivityForResult(intent, requestCode);
                // onSuccess means only that the capture activity was started with this Uri; the
                // capture result comes back to the activity under requestCode.
                cameraNotify.onSuccess(u);
            } catch (NullPointerException e) {
                cameraNotify.onError(e.getMessage());
            }
        }
    }

    public void onDestroy() {
        // Clearing the static field lets the next getInstance build a fresh instance with a new
        // notifier.
        instance = null;
    }

}
