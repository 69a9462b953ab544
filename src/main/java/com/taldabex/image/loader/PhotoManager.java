/*
 * Opens GalleryManagerActivity in camera, gallery, dialog or crop mode by packing settings into
 * intent extras, then routes the results back to the caller. Results arrive through an observer
 * registered with ObserverSingleton when the instance is created. That observer forwards them to
 * the selectCallback or cropCallback stored by the latest call, so a newer call replaces an older
 * caller's callback. checkedPaths holds paths preselected for the next session and is shared by
 * the launch methods and the observer.
 */
package com.taldabex.image.loader;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.taldabex.image.R;
import com.taldabex.image.gallery.activity.GalleryManagerActivity;
import com.taldabex.image.gallery.enums.GalleryEnums;
import com.taldabex.image.gallery.observer.ObserverSingleton;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍照
 * 裁剪(正方形)
 * 裁剪(圆形)
 * 多选的图片
 * <p>
 * 单选相册
 * 相册多选下的图片
 *
 */

public class PhotoManager {

    /**
     * Created on first call to getInstance and kept until release.
     */
    private static PhotoManager instance;

    /**
     * Overwritten by every open call, including ones that end in an error.
     */
    private SelectCallback selectCallback;
    /**
     * Set by startCrop and kept until the next crop call.
     */
    private CropCallback cropCallback;

    //主题色
    private int themeColor = R.color.c_fe5f36;
    //已选图片数据
    private ArrayList<String> checkedPaths = new ArrayList<>();

    /**
     * The observer is registered once per instance. After release, the next getInstance builds a
     * new instance that registers again.
     */
    private PhotoManager() {
        ObserverSingleton.getInstance().addObserver(new ObserverCallback());
    }

    public static PhotoManager getInstance() {
        if (instance == null) {
            instance = new PhotoManager();
        }
        return instance;
    }

    private void startGallery(Context context, int total, int mode, SelectCallback callback) {
        this.selectCallback = callback;

        // A preset list longer than total is refused with code 100 and no screen opens; an equal
        // count is allowed. With total 3, four preset paths give the error, while three open the
        // gallery.
        if (checkedPaths.size() > total) {
            if (callback != null) {
                callback.onGalleryError(100, "已选照片数达到上限，无法使用当前功能！");
            }
            return;
        }

        Intent intent = new Intent();
        intent.setClass(context, GalleryManagerActivity.class);
        intent.putExtra(GalleryEnums.IntentParamKeys.TITLE_BACKGROUD.getValue(), themeColor);
        intent.putExtra(GalleryEnums.IntentParamKeys.IMAGE_TOTAL.getValue(), total);
        intent.putExtra(GalleryEnums.IntentParamKeys.IMAGE_CHECKED.getValue(), checkedPaths);
        intent.putExtra(GalleryEnums.IntentParamKeys.MODE.getValue(), mode);

        context.startActivity(intent);
    }

    /**
     * Afterwards, callers must go through getInstance again. This object's checkedPaths is now
     * null, so most of its open methods would throw NullPointerException.
     */
    public void release() {
        checkedPaths = null;
        ObserverSingleton.getInstance().release();
        instance = null;
    }

    /*************************************************
     * 拍照
     ****************************************************/
    public void openCamera(Context context, SelectCallback callback) {
        this.selectCallback = callback;

        Intent intent = new Intent();
        intent.setClass(context, GalleryManagerActivity.class);
        // Camera mode sends only the mode: no theme color, limit or preset paths go with it.
        intent.putExtra(GalleryEnums.IntentParamKeys.MODE.getValue(), GalleryEnums.GalleryMode.CAMERA.getMode());

        context.startActivity(intent);
    }

    //拍照前传入已选图片路径.
    public void openCameraWithSelection(Context context, List<String> paths, SelectCallback callback) {
        // The preset paths are not sent to the camera screen. They are kept so that a later isZip
        // result appends them, as in onSelectionChanged.
        checkedPaths.clear();
        checkedPaths.addAll(paths);
        openCamera(context, callback);
    }

    /*************************************************
     * 以下部分用于图片裁剪
     ****************************************************/

    public void startCrop(Context context, String path, GalleryEnums.CropMode mode, CropCallback callback) {
        cropCallback = callback;

        Intent intent = new Intent();
        intent.setClass(context, GalleryManagerActivity.class);
        intent.putExtra(GalleryEnums.IntentParamKeys.TITLE_BACKGROUD.getValue(), themeColor);
        intent.putExtra(GalleryEnums.IntentParamKeys.MODE.getValue(), GalleryEnums.GalleryMode.CROP.getMode());
        intent.putExtra(GalleryEnums.IntentCropParams.IMAGE_PATH.getParams(), path);
        // Any crop mode other than CIRCLE leaves this false, the same value SQUARE sends.
        boolean isCircle = false;

        switch (mode) {
            case CIRCLE:
                isCircle = true;
                break;
            case SQUARE:
                isCircle = false;
                break;
        }

        intent.putExtra(GalleryEnums.IntentParamKeys.CROP_MODE.getValue(), isCircle);

        context.startActivity(intent);
    }

    //裁剪 正方形
    public void cropSquare(Context context, String path, CropCallback callback) {
        startCrop(context, path, GalleryEnums.CropMode.SQUARE, callback);
    }

    /*************************************************
     * 画廊
     ****************************************************/
    //相册多选
    public void openGallery(Context context, int total, SelectCallback callback) {
        // Clearing first keeps an earlier selection out of a fresh multi-select.
        checkedPaths.clear();

        startGallery(context, total, GalleryEnums.GalleryMode.GALLERY.getMode(), callback);
    }

    public void openGalleryWithSelection(Context context, int total, List<String> paths, SelectCallback callback) {
        checkedPaths.clear();
        checkedPaths.addAll(paths);

        startGallery(context, total, GalleryEnums.GalleryMode.GALLERY.getMode(), callback);
    }

    //单选
    public void openSingleGallery(Context context, SelectCallback callback) {
        checkedPaths.clear();

        // Single choice is a gallery with a limit of one.
        startGallery(context, 1, GalleryEnums.GalleryMode.GALLERY.getMode(), callback);
    }

    /*************************************************
     * 弹窗选择
     ****************************************************/
    //相册多选
    public void openDialog(Context context, int total, SelectCallback callback) {
        checkedPaths.clear();

        // Same as openGallery, but in dialog mode.
        startGallery(context, total, GalleryEnums.GalleryMode.DIALOG.getMode(), callback);
    }

    public void openDialogWithSelection(Context context, int total, List<String> paths, SelectCallback callback) {
        checkedPaths.clear();
        checkedPaths.addAll(paths);

        startGallery(context, total, GalleryEnums.GalleryMode.DIALOG.getMode(), callback);
    }

    //单选
    public void openSingleDialog(Context context, SelectCallback callback) {
        checkedPaths.clear();

        startGallery(context, 1, GalleryEnums.GalleryMode.DIALOG.getMode(), callback);
    }

    /*************************************************
     * 弹窗单选 - 完成后直接裁剪(正方形)
     ****************************************************/
    public void pickAndCrop(final Context context, final CropCallback callback) {
        // Opens a single-choice dialog and, when at least one photo comes back, crops the first
        // one as a square. An empty result or any gallery error is dropped without notice. This
        // call replaces the stored selectCallback.
        openDialog(context, 1, new SelectCallback() {
            @Override
            public void onGalleryPhotos(List<String> photos, boolean isZip) {
                if (photos.size() > 0) {
                    startCrop(context, photos.get(0), GalleryEnums.CropMode.SQUARE, callback);
                }
            }

            @Override
            public void onGalleryError(int code, String info) {

            }
        });
    }


    /*************************************************
     * 全局设置部分
     ****************************************************/
    //设置主色调
    public PhotoManager setThemeColor(int color) {
        // Stored for later gallery and crop launches and passed through unchanged; returning this
        // allows chaining.
        this.themeColor = color;
        return this;
    }

    /**
     * Receives the chosen paths, plus the isZip flag that also decides whether preset paths were
     * appended.
     */
    public interface SelectCallback {
        //选择的图片回调
        void onGalleryPhotos(List<String> photos, boolean isZip);

        //选择图片错误回调
        void onGalleryError(int code, String info);
    }

    public interface CropCallback {
        //裁剪图片回调
        void onCropped(String path);
    }

    /**
     * Dispatches ObserverSingleton events to whichever callbacks the manager holds at that moment,
     * logging and returning when the needed one is unset.
     */
    private class ObserverCallback implements ObserverSingleton.Observer {
        @Override
        public void onSelected(ObserverSingleton observer, String path) {
            if (cropCallback == null) {
                Log.e("PhotoManager", "ICropPhotoCallBack  not found");
                return;
            }
            cropCallback.onCropped(path);
        }

        @Override
        public void onCropped(ObserverSingleton singleton, String path) {
            if (selectCallback == null) {
                Log.e("PhotoManager", "ISelectedPhotosCallBack  not found");
                return;
            }
            selectCallback.onGalleryError(100,path);
        }

        @Override
        public void onSelectionChanged(ObserverSingleton observer, List<String> photos, boolean isZip) {
            if (selectCallback == null) {
                Log.e("PhotoManager", "ISelectedPhotosCallBack  not found");
                return;
            }
            // With isZip set, the preset paths are appended to the returned list itself. For
            // example, returned [b, c] with preset [a] reaches the caller as [b, c, a].
            if(isZip){
                photos.addAll(checkedPaths);
            }
            selectCallback.onGalleryPhotos(photos, isZip);
        }
    }
}
