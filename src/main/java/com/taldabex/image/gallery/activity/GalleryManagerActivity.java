/*
 * Runs without a screen of its own to get photos for the caller: by the intent's MODE it starts
 * the gallery screen, the camera, an action sheet offering both, or crops a given photo. Gallery
 * and camera first pass through withPermission, which runs the step at once when the permission is
 * granted and otherwise asks for it, closing on refusal. Results arrive in onActivityResult and go
 * to ObserverSingleton: gallery paths with isZip false, the camera file with isZip true. A crop is
 * written to the cache and sent through notifySelected. cameraPath is saved across recreation so a
 * camera result can still be matched.
 */
package com.taldabex.image.gallery.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.taldabex.image.R;
import com.taldabex.image.gallery.enums.GalleryEnums;
import com.taldabex.image.gallery.model.CameraException;
import com.taldabex.image.gallery.model.CameraLoader;
import com.taldabex.image.gallery.model.MediaScanner;
import com.taldabex.image.gallery.observer.ObserverSingleton;
import com.taldabex.image.utils.UriUtils;
import com.taldabex.permission.PermissionExtensionsKt;
import com.taldabex.qddialog.actionsheet.ActionSheet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The window-less screen behind {@link com.taldabex.image.loader.PhotoManager}. By MODE it opens
 * the gallery, takes a photo, offers both in an action sheet, or crops a photo, and hands the
 * outcome to {@link ObserverSingleton}: picked paths through notifySelectionChanged (a new camera
 * photo with isZip true, so the earlier selection is added to it; a gallery pick already holds
 * it), and a cropped file through notifySelected, which PhotoManager hands to its crop callback.
 */
public class GalleryManagerActivity extends FragmentActivity {

    /**
     * Request codes that tell onActivityResult which screen answered.
     */
    static final int REQUEST_GALLERY = 201;
    static final int REQUEST_CAMERA = 202;

    /**
     * Colour passed on to the gallery screen under TITLE_BACKGROUD; R.color.c_fe5f36 when the
     * caller gave none.
     */
    private int themeColor;
    private int total;
    /**
     * Preselected paths, forwarded to the gallery screen as they came; null when the caller gave
     * none, which GalleryActivity accepts.
     */
    private ArrayList<String> checkedPaths;
    /**
     * Path of the file the camera is to write: set before the capture starts and read when its
     * result arrives, so it is kept in the saved state.
     */
    private String cameraPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        themeColor = intent.getIntExtra(GalleryEnums.IntentParamKeys.TITLE_BACKGROUD.getValue(), R.color.c_fe5f36);
        total = intent.getIntExtra(GalleryEnums.IntentParamKeys.IMAGE_TOTAL.getValue(), 1);
        checkedPaths = intent.getStringArrayListExtra(GalleryEnums.IntentParamKeys.IMAGE_CHECKED.getValue());
        // After recreation only cameraPath is restored and the mode is not run again, so a pending
        // result reaches onActivityResult instead of a second launch.
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("camera_path");
            return;
        }
        // A number matching no mode makes of return null, which, like GALLERY, falls to the last
        // branch.
        GalleryEnums.GalleryMode mode = GalleryEnums.GalleryMode.of(
                intent.getIntExtra(GalleryEnums.IntentParamKeys.MODE.getValue(), GalleryEnums.GalleryMode.GALLERY.getMode()));
        if (mode == GalleryEnums.GalleryMode.CAMERA) {
            takePhoto();
        } else if (mode == GalleryEnums.GalleryMode.CROP) {
            crop(intent.getStringExtra(GalleryEnums.IntentCropParams.IMAGE_PATH.getParams()),
                    intent.getBooleanExtra(GalleryEnums.IntentParamKeys.CROP_MODE.getValue(), false));
        } else if (mode == GalleryEnums.GalleryMode.DIALOG) {
            showChoice();
        } else {
            openGallery();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("camera_path", cameraPath);
    }

    private void showChoice() {
        // One-element array so both anonymous listeners share the flag; it tells the dismiss
        // listener whether an item was picked.
        final boolean[] chosen = {false};
        ActionSheet.init(this)
                .setItemTexts(getString(R.string.gallery_take_photo), getString(R.string.gallery_pick_photo))
                .setItemClickListener(new ActionSheet.ItemClikListener() {
                    @Override
                    public void onItemClick(ActionSheet actionSheet, int index) {
                        chosen[0] = true;
                        if (index == 0) {
                            takePhoto();
                        } else {
                            openGallery();
                        }
                    }
                })
                .setCancelText(getString(R.string.qd_dialog_cancel), null)
                .setDismissListener(new ActionSheet.DismissListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet) {
                        // Dismissing without a choice (cancel included) closes this screen; after
                        // a choice it stays open for the started step's result.
                        if (!chosen[0]) {
                            finish();
                        }
                    }
                })
                .show();
    }

    private void withPermission(String permission, final Runnable action) {
        // When the permission is already granted the action runs at once, with no prompt.
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            action.run();
            return;
        }
        // Otherwise the permission library asks and calls back with the outcome; a refusal shows a
        // toast and closes this screen.
        PermissionExtensionsKt.requestPermission(this, new String[]{permission}, new Function2<String, Boolean, Unit>() {
            @Override
            public Unit invoke(String name, Boolean granted) {
                if (granted) {
                    action.run();
                } else {
                    Toast.makeText(GalleryManagerActivity.this, R.string.gallery_permission_denied, Toast.LENGTH_SHORT).show();
                    finish();
                }
                return Unit.INSTANCE;
            }
        });
    }

    private void openGallery() {
        // From API 33 (Android 13) images are read under READ_MEDIA_IMAGES; older versions use
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= 33
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        withPermission(permission, new Runnable() {
            @Override
            public void run() {
                Intent gallery = new Intent(GalleryManagerActivity.this, GalleryActivity.class);
                gallery.putExtra(GalleryEnums.IntentParamKeys.TITLE_BACKGROUD.getValue(), themeColor);
                gallery.putExtra(GalleryEnums.IntentParamKeys.IMAGE_TOTAL.getValue(), total);
                gallery.putExtra(GalleryEnums.IntentParamKeys.IMAGE_CHECKED.getValue(), checkedPaths);
                startActivityForResult(gallery, REQUEST_GALLERY);
            }
        });
    }

    private void takePhoto() {
        withPermission(Manifest.permission.CAMERA, new Runnable() {
            @Override
            public void run() {
                try {
                    CameraLoader camera = CameraLoader.getInstance();
                    // The path is stored before the capture starts, so onActivityResult can scan
                    // and report that file.
                    cameraPath = camera.getFileUri(CameraLoader.FileType.IMAGE).getPath();
                    // The camera app gets the Uri that UriUtils makes for the file, not the raw
                    // path.
                    Uri output = UriUtils.getUriForFile(GalleryManagerActivity.this, new File(cameraPath));
                    camera.captureImage(GalleryManagerActivity.this, output, REQUEST_CAMERA);
                } catch (CameraException | IllegalArgumentException e) {
                    fail(e.getMessage());
                }
            }
        });
    }

    private void fail(String message) {
        // Uses the generic camera-failed text when the message is null or empty, then closes.
        Toast.makeText(this, TextUtils.isEmpty(message) ? getString(R.string.gallery_camera_failed) : message,
                Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, a cancel for instance, reports nothing; the screen still finishes
        // below.
        if (resultCode == RESULT_OK) {
            // A missing extra becomes an empty list, so the observer still hears that the gallery
            // returned with nothing checked.
            if (requestCode == REQUEST_GALLERY && data != null) {
                ArrayList<String> photos = data.getStringArrayListExtra(GalleryActivity.RESULT_PHOTOS);
                ObserverSingleton.getInstance().notifySelectionChanged(
                        photos == null ? new ArrayList<String>() : photos, false);
            } else if (requestCode == REQUEST_CAMERA && cameraPath != null) {
                new MediaScanner(this).scan(new File(cameraPath), "image/jpeg");
                ArrayList<String> photos = new ArrayList<>();
                photos.add(cameraPath);
                // isZip true: the observer adds the earlier selection to this single new photo.
                ObserverSingleton.getInstance().notifySelectionChanged(photos, true);
            }
        }
        // Finishes after every result, handled or not.
        finish();
    }

    /** Crops the middle square of the photo (masked to a circle if asked) into the cache, as PNG. */
    private void crop(String path, boolean circle) {
        // A null path or an undecodable file leaves source null and ends in the crop-failed
        // message.
        Bitmap source = path == null ? null : BitmapFactory.decodeFile(path);
        if (source == null) {
            fail(getString(R.string.gallery_crop_failed));
            return;
        }
        // The square's side is the shorter edge, centred on the longer one: a 400x300 photo gives
        // side 300 at offsets (50, 0).
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
                (source.getHeight() - side) / 2, side, side);
        Bitmap result = square;
        if (circle) {
            // For a circle, draws the square through a clamped shader as a circle of radius side/2
            // onto a fresh ARGB_8888 bitmap, so the corners stay transparent, which the PNG output
            // keeps.
            result = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(result).drawCircle(side / 2f, side / 2f, side / 2f, paint);
        }
        // Time-stamped name in the cache folder, so crops made in different milliseconds do not
        // overwrite each other.
        File out = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            result.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (IOException e) {
            fail(getString(R.string.gallery_crop_failed));
            return;
        }
        // Reports only after the try block has written and closed the file.
        ObserverSingleton.getInstance().notifySelected(out.getPath());
        finish();
    }
}
