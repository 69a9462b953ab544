/*
 * Static image helpers for upload and saving. getCompressFile runs CompressHelper first and
 * returns that output when it fits the size limit. Otherwise it re-encodes the original as JPEG at
 * falling quality into external storage, and getCompressPath turns the result into a path string.
 * getSmallPicFile writes a downsampled quality-60 JPEG. The two save methods write a bitmap or a
 * base64 image into DCIM/Camera on a background thread and report the outcome by toast.
 */
package com.calsalia.app.maia.webkit.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import com.calsalia.app.maia.base.util.ExecutorUtils;
import com.calsalia.app.maia.base.util.LogUtils;
import com.calsalia.app.maia.base.util.ToastUtils;
import com.calsalia.app.maia.core.util.CompressHelper;
import com.calsalia.app.maia.core.util.MainThreadPostUtils;
import com.calsalia.app.maia.webkit.common.SingleMediaScanner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class PicCompressUtils {

    private PicCompressUtils() {
        // Throws so that no instance can exist, even through reflection.
        throw new IllegalStateException("Utility class");
    }

    /**
     * 压缩上传图片用
     */
    private static int calculateInSampleSize(String filePath, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels. For an
        // unreadable file these are -1, and the sample size stays 1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        final int height = options.outHeight;
        final int width = options.outWidth;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // Takes the smaller ratio so that both sides stay near or above the requested size.
            // Example: 3000x4000 against 480x800 gives widthRatio round(6.25)=6 and heightRatio 5,
            // so the result is 5.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    /**
     * Return whether the string contains a space, a control char or a non-ascii char.
     *
     * @param string to be determined
     */
    static boolean checkNameWithChina(String string) {
        // Null throws NullPointerException and empty throws IllegalArgumentException, instead of
        // returning false.
        Objects.requireNonNull(string, "name == null");
        if (string.isEmpty()) {
            throw new IllegalArgumentException("name is empty");
        }
        final int length = string.length();
        for (int i = 0; i < length; i++) {
            char c = string.charAt(i);
            // Example: "a b.jpg" returns true at the space, while "photo.jpg" returns false.
            if (c <= '\u0020' || c >= '\u007F') {
                return true;
            }
        }
        return false;
    }

    /**
     * gen a new empty file by given name
     */
    public static File createFile(File folder, String prefix, String suffix) {
        if (!folder.exists() || !folder.isDirectory()){
            folder.mkdirs();
        }
        // The yyyyMMdd_HHmmss stamp has one-second resolution, so two calls with the same prefix
        // within one second name the same file.
        String filename = prefix + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date(System.currentTimeMillis())) + suffix;
        // Only the File object is made; nothing is written to disk.
        return new File(folder, filename);
    }

    static File createNewFile(Context activity) {
        return createFile(activity.getCacheDir(), "LONG_MFP_RENAME_", ".jpg");
    }


    public static File getCompressFile(Context context, String filePath, int maxsize) {
        // maxsize is in KB; for example, 200 gives a limit of 204800 bytes.
        long maxSize = maxsize * 1024L;
        File file = new File(filePath);

        /** 不存在该图片 **/
        if (! file.exists() ){
            // A missing source is returned as is, so callers get a path to a nonexistent file
            // rather than null.
            return file;
        }

        File newFile = CompressHelper.getDefault(context).compressToFile(context, file);

        // If the compressed file fits, it is returned. When the source name fails
        // checkNameWithChina, the compressed file is moved to a cache-dir name and that file is
        // returned instead, falling back to newFile if the move fails.
        if (newFile.length() <= maxSize) {
            LogUtils.e("newFile name=" + newFile.getName());
            LogUtils.e("newFile path=" + newFile.getPath());
            // 名称含有中文时需要重命名
            if (checkNameWithChina(file.getName())) {
                File crop = createNewFile(context);
                if (newFile.renameTo(crop)) {
                    return crop;
                }
            }
            return newFile;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The fallback decodes the original file at full size, not the CompressHelper output.
        Bitmap image = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (image == null) {
            // If the original cannot be decoded, the oversized CompressHelper output is returned.
            return newFile;
        }
        image.compress(Bitmap.CompressFormat.JPEG, 90, baos);

        // Each pass re-encodes the full bitmap from scratch at a lower quality: 90, then 80, 70
        // and so on, until the output fits maxSize or quality 0 has been tried.
        int simulatedSize = 80;
        // After the quality-0 pass, simulatedSize drops to -10 and the loop ends. If even quality
        // 0 exceeds maxSize, that output is still written out.
        while (baos.size() > maxSize && simulatedSize >= 0) {

            // 重置baos即让下一次的写入覆盖之前的内容
            baos.reset();
            //将压缩的值保存到baos
            image.compress(Bitmap.CompressFormat.JPEG, simulatedSize, baos);
            simulatedSize -= 10;
        }
        FileOutputStream fos = null;
        File sharedFile = null;
        try {
            File destDir = new File(Environment.getExternalStorageDirectory() + "/LongFor/PickPhoto/compress/");
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            //每次存储的文件仅为一张，因需上传到服务端，所以要在不同的线程上传不同的图片，以当前时间命名
            String prefix = String.valueOf(System.currentTimeMillis());
            //新建文件用来存储压缩后的图片
            sharedFile = new File(destDir, prefix + ".jpg");
            //将baos的数据写入file
            fos = new FileOutputStream(sharedFile);
            baos.writeTo(fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            LogUtils.e(e);
            // Any write failure makes the method return null, which getCompressPath maps to an
            // empty string.
            sharedFile = null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    LogUtils.e(e);
                }
            }
        }
        return sharedFile;
    }

    public static String getCompressPath(Context context, String filePath, int maxSize) {
        File processedFile = getCompressFile(context, filePath, maxSize);
        return processedFile == null ? "" : processedFile.getAbsolutePath();
    }


    /**
     * 获取缩略图
     */
    private static Bitmap getSmallBitmap(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(filePath, 480, 800);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // The returned bitmap's sides are the source's divided by the sample size, which the
        // decoder may round down to a power of two (5 acts as 4). Returns null when the file can't
        // be decoded.
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 压缩图片
     */
    public static File getSmallPicFile(Context context, String path) {
        File file = null;
        FileOutputStream fos = null;
        // Combines the device ANDROID_ID with the millisecond time, so repeated calls on one
        // device produce distinct names.
        String imgName = Settings.System.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID) + "_" + System.currentTimeMillis() + ".jpg";
        String dataAsPic = Environment.getExternalStorageDirectory() + "/LongFor/PickPhoto/uploadImg";
        Bitmap bitmap = getSmallBitmap(path);
        if (null == bitmap) return null;
        //将数据保存到缓冲区
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        //将图片压缩到流中
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);
        File destDir = new File(dataAsPic);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        file = new File(destDir, imgName);
        try {
            // createNewFile returns false when the name already exists. Nothing is written in that
            // case, but the File is still returned.
            if (file.createNewFile()) {
                fos = new FileOutputStream(file);
                fos.write(bos.toByteArray());
                fos.close();
            }
        } catch (Exception e) {
            LogUtils.e(e);
        } finally {
            // Recycled in every outcome, because the bitmap was decoded only for this write.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            try {
                if (fos != null) {
                    fos.close();
                }
                bos.close();
            } catch (IOException e) {
                LogUtils.e(e);
            }
        }
        try {
            bos.close();
        } catch (IOException e) {
            LogUtils.e(e);
        }
        return file;
    }

    /**
     * 从给定bitmap保存图片
     */
    public static void saveBmp2GalleryUnRecycle(Context context, Bitmap bitmap) {
        // Runs on ExecutorUtils' worker and never recycles the bitmap, so the caller keeps
        // ownership of it.
        ExecutorUtils.execute(() -> {
            File appDir;
            // Uses a millisecond timestamp name; an existing file with that name is deleted before
            // writing.
            String fileName = "card" + System.currentTimeMillis();
            appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Camera");
            if (!appDir.exists()) {
                boolean tag = appDir.mkdir();
                String msgDir = "saveToLocalAlbum: " + tag;
            }
            File file = new File(appDir.getAbsolutePath() + File.separator + fileName + ".jpg");
            if (file.exists()) {
                boolean tag = file.delete();
                String msgDir = "saveToLocalAlbum: " + tag;
            }
            boolean saved = false;
            try (FileOutputStream fos = new FileOutputStream(file)) {
                // PNG is lossless and ignores the quality value, so 90 has no effect.
                boolean tag = bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                // 保存图片后发送广播通知更新数据库
                if (tag) {
                    fos.flush();
                    fos.close();
                    SingleMediaScanner.refreshGallery(file.getAbsolutePath());
                    saved = true;
                }

            } catch (IOException e) {
                Log.e(PicCompressUtils.class.getSimpleName(), "saveToLocal: " + e.getMessage());
            }
            // The toast reflects whether the bitmap was written and flushed.
            MainThreadPostUtils.toast(saved ? "保存成功" : "保存失败");
        });
    }


    /**
     * 根据base64字符串保存图片
     */
    public static void savePicFromBase64String(Context context, final String dataBase64) {
        // doInBackground runs on a worker thread and the method returns at once; the outcome is
        // reported only by toast.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    String fileName = "img" + System.currentTimeMillis();
                    // Expects a data URL such as data:image/png;base64,XXXX and decodes the part
                    // after the first comma. Input without a comma throws
                    // ArrayIndexOutOfBoundsException, which is caught below as a failed save.
                    String imageDataBytes = dataBase64.split(",")[1];

                    byte[] bytes = Base64.decode(imageDataBytes, Base64.DEFAULT);

                    // decodeByteArray returns null for bytes that are not an image. The compress
                    // call then throws NullPointerException, which is reported as a failure.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

                    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Camera");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File file = new File(dir, fileName + ".jpg");
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();
                    try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    }

                    Uri uri = Uri.fromFile(file);
                    // Asks the media scanner to index the new file so that it appears in the
                    // gallery.
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    ToastUtils.show(context, "保存成功，请到相册中查看");
                } catch (Exception e) {
                    Log.e(PicCompressUtils.class.getSimpleName(), "savePicFromBase64String: " + e.getMessage());
                    ToastUtils.show(context, "图片保存失败");
                }
                return null;
            }
        }.execute();


    }


}
