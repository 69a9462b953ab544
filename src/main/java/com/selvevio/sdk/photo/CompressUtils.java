package com.selvevio.sdk.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Compresses a picture to a JPEG in a temporary folder: scaled down so its longer side is at
 * most MAX_SIDE pixels, written with the quality set through CompressManager.
 */
public class CompressUtils {

    private static final int MAX_SIDE = 1280;
    private static final String TEMP_FOLDER = "compress_temp";

    /** JPEG quality, 0-100. */
    public static int quality = 80;

    private static File tempDir() {
        return new File(Environment.getExternalStorageDirectory(), TEMP_FOLDER);
    }

    /** Path of the compressed copy, or the original path when it can't be read or written. */
    public static String compress(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        if (longer <= 0) return filePath;
        int sample = 1;
        while ((longer + sample - 1) / sample > MAX_SIDE) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) return filePath;
        File dir = tempDir();
        if (!dir.exists() && !dir.mkdirs()) return filePath;
        File out = new File(dir, System.currentTimeMillis() + "_" + new File(filePath).getName() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
        } catch (Exception e) {
            e.printStackTrace();
            return filePath;
        } finally {
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }

    /** Deletes the temporary folder's files; true when all were deleted. */
    public static boolean delete() {
        File[] files = tempDir().listFiles();
        boolean all = true;
        if (files != null) {
            for (File file : files) all &= file.delete();
        }
        return all;
    }
}
