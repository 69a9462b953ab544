package com.taldabex.image.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bitmap helpers of the image library: drawables and views to bitmaps, bitmaps and files to Base64,
 * and saving to a folder, the app's cache or the system gallery.
 */
public class ImageUtil {

    /** The drawable's own bitmap when it has one, else the drawable drawn at its size (1px at least). */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** The view as drawn now, on white, at its laid-out size (1px at least). */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /** JPEG at quality 100, Base64 without line breaks. */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** The file's bytes in Base64, with the given {@link Base64} flags; null if it cannot be read. */
    public static String fileToBase64(String path, int flags) {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), flags);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Writes the bitmap into the folder (made if missing) under a time-stamped name, as JPEG or
     * PNG, and returns the file's path.
     */
    public static String saveBitmap(String dir, boolean jpeg, Bitmap bitmap) throws IOException {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(folder, System.currentTimeMillis() + (jpeg ? ".jpg" : ".png"));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Captures the view into the app's cache and returns the file's path, or null on failure. */
    public static String getViewBitmap(Context context, View view) {
        try {
            return saveBitmap(new File(context.getCacheDir(), "capture").getPath(), true, captureView(view));
        } catch (IOException e) {
            return null;
        }
    }

    public static String captureViewImage(Context context, View view) {
        return getViewBitmap(context, view);
    }

    /** Saves a capture of the view into the system gallery (Pictures) and says so in a toast. */
    public static Uri saveViewToGallery(Context context, View view) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        boolean saved = false;
        if (uri != null) {
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                saved = out != null && captureView(view).compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                saved = false;
            }
        }
        if (uri != null && !saved) {
            context.getContentResolver().delete(uri, null, null);
        }
        Toast.makeText(context, saved ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show();
        return saved ? uri : null;
    }

    public static Uri saveViewImage(Context context, View view) {
        return saveViewToGallery(context, view);
    }
}
