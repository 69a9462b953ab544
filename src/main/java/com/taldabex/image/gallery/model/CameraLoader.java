/*
 * Prepares a target file under external storage and launches the system camera app to write a
 * photo into it. The caller first asks getContentUri or getFileUri for a Uri, which creates the
 * folder when needed and builds a file name, then passes that Uri to captureImage along with a
 * request code. The three error strings are public and mutable and become the messages of the
 * CameraException thrown for each failure. One shared instance is kept in a static field until
 * resetInstance clears it.
 */
package com.taldabex.image.gallery.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.taldabex.image.utils.UriUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 跳转系统相机拍摄
 * <pre>
 * CameraLoader.getInstance().getContentUri(context, FileType.IMAGE) 获取拍摄输出文件的 Uri
 * </pre>
 */
public class CameraLoader {

    private static CameraLoader instance;

    /**
     * Empty by default, so thrown exceptions carry empty messages unless a caller assigns these
     * first.
     */
    public static String noCameraError = "";
    public static String storageRemovedError = "";
    public static String mkdirsError = "";

    /**
     * Folder created directly under the external storage root; it can be changed before a Uri is
     * requested.
     */
    public static String folderName = "QDFolder";// 拍摄路径可自行设置


    public enum FileType {
        IMAGE,
        VEDIO
    }

    public static CameraLoader peekInstance() {
        return instance;
    }

    /**
     * Builds the full path as the folder path, a separator, then "IMG_" plus the timestamp and
     * ".jpg" for IMAGE, or "VIDEO_" plus the timestamp with no extension for VEDIO.
     */
    private String buildFileName(File outputDir, FileType type) {
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("");
        String timeStamp = timeStampFormat.format(new Date());
        String path = outputDir.getPath() + File.separator;//路径地址
        if (type == FileType.IMAGE) {
            path += "IMG_" + timeStamp + ".jpg";//文件名
        } else if (type == FileType.VEDIO) {
            path += "VIDEO_" + timeStamp + "";
        } else {
            return null;
        }
        return path;
    }

    /**
     * Creates the instance on first call and returns the same one afterwards until resetInstance
     * sets the field back to null.
     */
    public static CameraLoader getInstance() {
        if (instance == null) {
            synchronized (CameraLoader.class) {
                instance = new CameraLoader();

            }

        }
        return instance;
    }


    /**
     * 创建输出文件
     */
    private File createOutputFile(FileType type) throws CameraException {
        // Only the MEDIA_REMOVED state is rejected; any other storage state goes on to the folder
        // check.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_REMOVED.equals(state)) {
            throw new CameraException(storageRemovedError);
        }
        File outputDir = new File(Environment.getExternalStorageDirectory(), folderName);
        // mkdirs runs only when the folder is missing; if creating it fails, mkdirsError is thrown
        // and no file is built.
        if (!outputDir.exists()) {
            if (!outputDir.mkdirs()) {
                throw new CameraException(mkdirsError);
            }
        }
        // Only a File object for the path is made here; the file itself is left for the camera app
        // to write.
        return new File(buildFileName(outputDir, type));
    }


    /**
     * 获取content格式文件
     */
    public Uri getContentUri(Context context, FileType type) throws CameraException {
        // Creating the file path comes first, so storage and folder errors surface before any Uri
        // is built.
        File file = createOutputFile(type);
        return UriUtils.getUriForFile(context, file);
    }


    /**
     * 获取file格式Uri
     */
    @Deprecated
    public Uri getFileUri(FileType type) throws CameraException {
        return Uri.fromFile(createOutputFile(type));
    }

    /**
     * Probes by opening the default camera; any exception means unavailable, and the finally block
     * releases a camera that did open so it is not held.
     */
    public boolean isCameraAvailable() {
        Camera camera = null;
        try {
            camera = Camera.open();
        } catch (Exception ignored) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
        return true;
    }

    public void resetInstance() {
        instance = null;
    }


    /**
     * Activity可采用此方式
     */
    public void captureImage(Activity activity, Uri uri, int requestCode) throws CameraException {
        // Checked before building the intent so a missing camera is reported as noCameraError
        // rather than as a failed launch.
        if (!isCameraAvailable()) {
            throw new CameraException(noCameraError);
        }

        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        try {

            // EXTRA_OUTPUT tells the camera app where to save the full image; the result then
            // reaches the activity's onActivityResult under requestCode.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            activity.startActivityForResult(intent, requestCode);
        } catch (NullPointerException e) {
            throw new CameraException(noCameraError);
        }
    }


}
