package com.taldabex.community.global.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;

import com.taldabex.community.global.func.utils.BadgeViewUtil;
import com.taldabex.image.util.ImageUtil;
import com.selvevio.uicomp.widget.badge.BadgeView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmap helpers of the app's pages: Base64 in and out, view captures, saving and compressing
 * to a size.
 */
public class ImageUtils {

    /** Decodes Base64 image data (a "data:image/...;base64," prefix is skipped); null if not an image. */
    public static Bitmap base64ToBitmap(Context context, String base64) {
        return com.taldabex.image.deprecated.sdk.utils.ImageUtil.base64ToBitmap(context, base64);
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        return ImageUtil.bitmapToBase64(bitmap);
    }

    /** The image file as JPEG of the given quality (0-100), in Base64; null if it is no image. */
    public static String imgToBase64(String path, int quality) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** Saves a capture of the view into the app's cache; the file's path, or null. */
    public static String SavaViewToSD(Context context, View view) {
        return ImageUtil.getViewBitmap(context, view);
    }

    public static Bitmap getBitmapByView(View view) {
        return ImageUtil.captureView(view);
    }

    public static BadgeView getQdBadgeView(Context context, View view) {
        return BadgeViewUtil.getQdBadgeView(context, view);
    }

    /**
     * Writes the bitmap as JPEG: into the folder under a time-stamped name when isFolder, else to
     * the file path itself. Returns the file's path.
     */
    public static String saveToFile(String path, boolean isFolder, Bitmap bitmap) throws IOException {
        if (isFolder) {
            return ImageUtil.saveBitmap(path, true, bitmap);
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file.getPath();
    }

    /**
     * Writes the image at srcPath to destPath as JPEG, lowering the quality until it is at most
     * maxKb kilobytes (or the quality reaches 10). Returns destPath, or null if srcPath is no image.
     */
    public static String compressBitmap(String srcPath, String destPath, float maxKb) {
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        File file = new File(destPath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream fileOut = new FileOutputStream(file)) {
            out.writeTo(fileOut);
        } catch (IOException e) {
            return null;
        }
        return destPath;
    }
}
