/*
 * A single shared instance serves the gallery screens. onLoaderPhoto reports loading on the
 * caller's thread, runs a PhotoLoader on a new thread, and posts either the folders and photos or
 * an error to the main looper. Photo taking and its cleanup are handed to CameraUtils.
 */
package com.taldabex.image.deprecated.sdk.manager;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.taldabex.image.deprecated.sdk.photo.CameraUtils;
import com.taldabex.image.deprecated.sdk.photo.FolderInfo;
import com.taldabex.image.deprecated.sdk.photo.PhotoInfo;
import com.taldabex.image.deprecated.sdk.photo.PhotoLoader;

import java.util.List;

/**
 * The older gallery's photo source: loads the media store's photos off the main thread and hands
 * them back on it, and starts the camera through {@link CameraUtils}.
 */
public class PhotoManager {
    public static final String MSG_SDCARD_FAIL = "存储卡不可用";
    public static final String MSG_MKDIRS_FAIL = "无法创建相册目录";
    public static final String MSG_CAMERA_FAIL = "相机不可用";
    public static String cameraFolder = "QDFolder";

    private static PhotoManager instance;

    /**
     * The instance is created on the first call and reused after that.
     */
    public static PhotoManager getInstance() {
        if (instance == null) {
            instance = new PhotoManager();
        }
        return instance;
    }

    public interface CameraNotify {
        void onLoading();

        void onSuccess(Uri uri);

        void onError(String erroString);
    }

    public interface GalleryFolderNotify {
        void onLoading();

        void Folder(List<FolderInfo> folders);

        void Photoes(List<PhotoInfo> photoes);

        void onError();
    }

    public void onLoaderPhoto(final Activity activity, final GalleryFolderNotify notify, final PhotoLoader.FolderFilter filter) {
        notify.onLoading();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PhotoLoader loader = new PhotoLoader();
                // Only RuntimeExceptions from the query are caught and turned into onError; other
                // throwables end the worker thread without a callback.
                RuntimeException failure = null;
                try {
                    loader.load(activity.getContentResolver(), filter);
                } catch (RuntimeException e) {
                    failure = e;
                }
                // The outcome is copied into a final flag so the posted Runnable can read it.
                final boolean failed = failure != null;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Results for an Activity that is finishing are dropped, so neither
                        // callback runs.
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (failed) {
                            notify.onError();
                        } else {
                            // Folder is always called before Photoes. Both lists come from the
                            // same loader and share their PhotoInfo objects.
                            notify.Folder(loader.getFolders());
                            notify.Photoes(loader.getPhotos());
                        }
                    }
                });
            }
        }).start();
    }

    public void onTakePhoto(Activity activity, int requestCode, CameraNotify notify) {
        CameraUtils.getInstance(notify).takePhotos(activity, requestCode);
    }

    /**
     * This does nothing when CameraUtils has no current instance.
     */
    public void onDestroy() {
        CameraUtils camera = CameraUtils.getCameraUtils();
        if (camera != null) {
            camera.onDestroy();
        }
    }
}
