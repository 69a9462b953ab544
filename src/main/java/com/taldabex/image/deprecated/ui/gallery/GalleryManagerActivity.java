/*
 * An Activity with no layout of its own that shows an action sheet offering the gallery and the
 * camera, or only the camera, and returns the chosen file paths to its caller under GALLERY_KEY.
 * Intent extras set the title color, the maximum number of photos and whether only the camera is
 * shown. A choice first goes through a runtime permission check and then either starts
 * GridGalleryActivity or takes a photo through PhotoManager. Both end in onActivityResult, which
 * sets the result and dismisses the sheet. Because dismissing the sheet finishes the activity,
 * that call ends the whole flow. imageUri is saved across recreation so a camera result can still
 * be read.
 */
package com.taldabex.image.deprecated.ui.gallery;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.taldabex.image.R;
import com.taldabex.image.deprecated.sdk.manager.PhotoManager;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.permission.MaterialPermissions;

import java.util.ArrayList;

public class GalleryManagerActivity extends Activity {
    /**
     * Request code for GridGalleryActivity, checked in onActivityResult; the two permission codes
     * are passed to the permission request and matched in onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE_GALLERY = 101;
    public static final int CAMERA_PERMISSION = 102;
    public static final int READ_STORAGE_PERMISSION = 103;
    /**
     * Passed to PhotoManager.onTakePhoto and matched in onActivityResult.
     */
    private static final int REQUEST_CODE_CAMERA = 100;
    private static final String STATE_IMAGE_URI = "state_image_uri";

    private ActionSheet actionSheet;

    /**
     * Result extra key; its value is an ArrayList of file paths.
     */
    public static final String GALLERY_KEY = "gallery_key";

    /**
     * Int extra that defaults to R.color.c_fe5f36 and is forwarded to GridGalleryActivity as
     * "title_backgroud".
     */
    public static final String GALLERY_TITLE_BACKGOURD = "gallery_title_backgroud";

    /**
     * Maximum number of photos to pick, default 1, forwarded as GridGalleryActivity.CHECKED_TOTAL.
     */
    public static final String GALLERY_IMAGE_TOTAL = "gallery_image";

    public static final String GALLERY_SHOW_PHOTO = "gallery_show_photo";

    /**
     * Result paths; each successful result clears the list and refills it.
     */
    ArrayList<String> list = new ArrayList<String>();
    /**
     * Set by PhotoManager's onSuccess and read in onActivityResult, so it must be non-null by the
     * time a camera result arrives.
     */
    private Uri imageUri;
    // 若此属性为true,则显示拍照选项,反之则显示拍照和图库2个选项
    private boolean showPhoto;
    private int titleBackground;
    private int imageTotal;

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera URI if the activity was recreated while the camera app was in front.
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable(STATE_IMAGE_URI);
        }
        titleBackground = getIntent().getIntExtra(GALLERY_TITLE_BACKGOURD, R.color.c_fe5f36);
        imageTotal = getIntent().getIntExtra(GALLERY_IMAGE_TOTAL, 1);
        showPhoto = getIntent().getBooleanExtra(GALLERY_SHOW_PHOTO, false);

        if (actionSheet == null) {
            createDialog();
        } else if (!actionSheet.isShown()) {
            createDialog();
        }
    }

    /**
     * Builds and shows the sheet with one or two items, depending on showPhoto. Cancel adds no
     * action of its own, while dismiss finishes the activity with whatever result has been set.
     */
    private void createDialog() {
        if (showPhoto) {
            actionSheet = DialogUtil.showActionSheet(GalleryManagerActivity.this,
                    new String[]{"拍照"},
                    false, new ActionSheet.ItemClikListener() {
                        @Override
                        public void onItemClick(ActionSheet actionSheet, int index) {

                            switch (index) {
                                case 0:
                                    // When the permission call returns true the action runs at
                                    // once; otherwise onRequestPermissionsResult runs it under the
                                    // same request code once the permission is granted.
                                    if (MaterialPermissions.requestActivityPermission(GalleryManagerActivity.this,
                                            CAMERA_PERMISSION, Manifest.permission.CAMERA)) {
                                        takePhoto();
                                    }
                                    break;
                            }
                        }
                    }, "取消", new ActionSheet.CancelClickListener() {
                        @Override
                        public void onCancelClick(ActionSheet actionSheet) {

                        }
                    }, new ActionSheet.DismissListener() {
                        @Override
                        public void onDismiss(ActionSheet actionSheet) {
                            finish();
                        }
                    }, false);
        } else {
            actionSheet = DialogUtil.showActionSheet(GalleryManagerActivity.this,
                    new String[]{"图库", "拍照"},
                    false, new ActionSheet.ItemClikListener() {
                        @Override
                        public void onItemClick(ActionSheet actionSheet, int index) {

                            // Index 0 is the gallery entry and index 1 the camera entry, following
                            // the order of the item array.
                            switch (index) {
                                case 0:
                                    if (MaterialPermissions.requestActivityPermission(GalleryManagerActivity.this,
                                            READ_STORAGE_PERMISSION, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                        toGalleryActivity();
                                    }
                                    break;

                                case 1:
                                    if (MaterialPermissions.requestActivityPermission(GalleryManagerActivity.this,
                                            CAMERA_PERMISSION, Manifest.permission.CAMERA)) {
                                        takePhoto();
                                    }
                                    break;
                            }
                        }
                    }, "取消", new ActionSheet.CancelClickListener() {
                        @Override
                        public void onCancelClick(ActionSheet actionSheet) {

                        }
                    }, new ActionSheet.DismissListener() {
                        @Override
                        public void onDismiss(ActionSheet actionSheet) {
                            finish();
                        }
                    }, false);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (REQUEST_CODE_CAMERA == requestCode) {
                list.clear();
                list.add(imageUri.getPath());
            }
        }
        if (requestCode == REQUEST_CODE_GALLERY && resultCode == Activity.RESULT_OK) {
            list.clear();
            list.addAll(data.getStringArrayListExtra("photos"));
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra(GALLERY_KEY, list);
        setResult(RESULT_OK, intent);
        actionSheet.dismiss();
    }

    /**
     * PhotoManager starts the camera under REQUEST_CODE_CAMERA; onSuccess keeps the URI for
     * onActivityResult, and loading and errors are ignored.
     */
    private void takePhoto() {
        PhotoManager.getInstance().onTakePhoto(this, REQUEST_CODE_CAMERA, new PhotoManager.CameraNotify() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(Uri uri) {
                imageUri = uri;
            }

            @Override
            public void onError(String erroString) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == CAMERA_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                Toast.makeText(this, "未授权相机权限,请设置应用允许访问该权限", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == READ_STORAGE_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                toGalleryActivity();
            } else {
                Toast.makeText(this, "未授权图库访问权限,请设置应用允许访问该权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The grid screen's result comes back under REQUEST_CODE_GALLERY.
     */
    private void toGalleryActivity() {
        Intent galleryIntent = new Intent(this, GridGalleryActivity.class);
        galleryIntent.putExtra("title_backgroud", titleBackground);
        galleryIntent.putExtra(GridGalleryActivity.CHECKED_TOTAL, imageTotal);
        startActivityForResult(galleryIntent, REQUEST_CODE_GALLERY);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_IMAGE_URI, imageUri);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        list.clear();
        list = null;
        // Also releases the PhotoManager singleton.
        PhotoManager.getInstance().onDestroy();
    }
}
