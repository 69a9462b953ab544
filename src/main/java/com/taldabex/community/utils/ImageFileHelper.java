/*
 * Decodes a captured photo at reduced size, tiles rotated text lines across a copy of it and
 * writes the result as a JPEG. It also writes base64-encoded image data into a folder under the
 * public DCIM directory, and saves a bitmap as PNG on a background thread. The watermark path runs
 * watermarkImageFile, then saveWatermarkedBitmap, drawWatermark and saveBitmapToFile, and each
 * JPEG gets a fresh random UUID name. Both base64 methods get their destination from
 * createCameraImageFile, while getStorageFile chooses between the external Pictures directory and
 * the app cache. Every method is static and no state is kept between calls.
 */
package com.taldabex.community.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.selvevio.sdk.log.Logger;
import com.taldabex.image.gallery.model.CameraException;
import com.taldabex.image.gallery.model.CameraLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class ImageFileHelper {

    /**
     * 给Bitmap加上水印文字
     *
     * @param src  源图片  
     * @param textList   要添加的文本
     * @return 新的bitmap  
     */
    private static Bitmap drawWatermark(Context context,Bitmap src, List<String> textList, int rotate, int textSize){

        // A null source short-circuits to null before any copy or drawing happens.
        if (src == null) {
            return null;
        } else {
            // The copy is requested as mutable because a Canvas can only draw into a mutable
            // bitmap; the caller's source bitmap is left unchanged.
            Bitmap watermarkBitmap = src.copy(src.getConfig(), true);
            int bw = watermarkBitmap.getWidth();
            int bh = watermarkBitmap.getHeight();
            Logger.d(bw + "" + bh);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            Canvas canvas = new Canvas(watermarkBitmap);

            canvas.drawColor(Color.parseColor(""));

            paint.setColor(Color.parseColor(""));

            // The rotation is about the top-left corner and affects every later drawText call,
            // which is why rows start at x = -bw so tiles also reach the area the rotation swings
            // into view.
            canvas.rotate(rotate);

            paint.setAntiAlias(true);

            // The text size is applied as raw pixels; the spToPx result on the next line is only
            // logged.
            paint.setTextSize(textSize);
            Logger.d(""+spToPx(context, textSize));

            // maxLength ends as the pixel width of the widest line and serves as both the odd-row
            // offset and half of the horizontal stride.
            float maxLength = 0f;
            for (int i = 0; i < textList.size(); i++) {
                float tmpLength = paint.measureText(textList.get(i));
                if (maxLength < tmpLength) {
                    maxLength = tmpLength;
                }
            }

            Logger.d(""+ (maxLength));

            //文字间距
            int textSpace = 80;
            //每行文字高度
            int textLineSpace = 20;

            // Rows start at one tenth of the height and step by bh/10 + 80; with bh = 1000 they
            // fall at y = 100, 280, 460, 640, 820 and 1000, since the loop test is inclusive.
            int y = bh / 10;
            int yCnt = 0;
            while (y <= bh) {
                // 奇偶行错开半个间隔
                float x = -bw + yCnt%2 * maxLength;
                yCnt++;
                Logger.d(""+yCnt);
                Logger.d(""+x);

                // x advances by twice the widest line, so each text block is followed by an equal
                // gap; with maxLength 200, even rows begin at -bw and odd rows at -bw + 200,
                // exactly midway.
                while (x < bw) {
                    int cnt = 0;
                    for (String str : textList) {
                        Logger.d(""+str +""+x+""+y);
                        canvas.drawText(str, x, y + textLineSpace * cnt,  paint);
                        cnt++;
                    }

                    x += 2 * maxLength;
                }

                y += bh / 10 + textSpace;
            }
            return watermarkBitmap;
        }
    }

    private static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * 加水印并保存bitmap
     * @param src 水印原图
     * @return 保存后的图片path路径
     */
    private static String saveWatermarkedBitmap(Context context, Bitmap src, List<String> textList, int textSize) {
        // The tilt is fixed at -30 degrees for every watermark.
        Bitmap waterMarkBitmap = drawWatermark(context, src, textList, -30, textSize);

        return saveBitmapToFile(context, waterMarkBitmap);
    }

    /**
     * Writes into a waterMark folder under the external storage root when it is mounted, otherwise
     * under the app's internal files directory, and returns the absolute path or null on
     * IOException.
     */
    private static String saveBitmapToFile(Context context, Bitmap waterMarkBitmap) {
        String filePath;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "waterMark" + File.separator;
        } else {
            filePath = context.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + "waterMark" + File.separator;
        }

        try {
            // A random UUID name means the file normally does not exist yet, so this branch is
            // where the waterMark folder gets created on first use.
            File bitmapFile = new File(filePath + generateUuid() + ".jpg");
            if (!bitmapFile.exists()) {
                // 按照指定的路径创建文件或文件夹
                bitmapFile.getParentFile().mkdirs();
                bitmapFile.createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(bitmapFile);
            // 压缩bitmap到文件流中
            waterMarkBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            return bitmapFile.getAbsolutePath();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * java.io.File drops the trailing slash, so the result is the external storage root followed
     * by /Pictures; the directory is not created here.
     */
    public static File getPicturesDir(){
        File savedImagePath;
        File imagesDir;
        imagesDir = new File("/Pictures/");
        savedImagePath = new File(Environment.getExternalStorageDirectory().getPath() + imagesDir);
        return savedImagePath;
    }

    /**
     * Produces the album path plus "IMG_", a timestamp and ".png"; only a path string is built and
     * no file is touched.
     */
    private static String createImageFileName(File albumFile) {
        String timeStamp = new SimpleDateFormat("").format(new Date());
        String imageFileName = albumFile.getPath() + File.separator + "IMG_" + timeStamp + ".png";
        return imageFileName;
    }

    /**
     * Only the directory is created if missing; the returned File for name is not created, so the
     * caller's write makes it.
     */
    public static File getStorageFile(Context cxt ,String name) {
        File customeDir;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            customeDir = getPicturesDir();
        } else {
            customeDir = cxt.getCacheDir();
        }

        File customeDirFile = new File(customeDir.getPath());
        if (!customeDirFile.exists())
            customeDirFile.mkdirs();
        return new File(customeDir.getPath(), name);
    }


    private static File createCameraImageFile() throws CameraException {
        // Only the removed state is rejected here; any other unmounted state reaches mkdirs, whose
        // failure raises mkdirsError.
        if (Environment.MEDIA_REMOVED.equals(Environment.getExternalStorageState())) {
            throw new CameraException(CameraLoader.storageRemovedError);
        }

        File destination = new File(Environment.
                getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), CameraLoader.folderName); // Folder name

        if (!destination.exists()) {
            if (!destination.mkdirs()) {
                throw new CameraException(CameraLoader.mkdirsError);
            }
        }

        // The image file itself is not created; callers open a stream on the returned path to
        // write it.
        String imgPath = createImageFileName(destination);

        return new File(imgPath);
    }

    /**
     * 接受拍好的照片添加水印并保存
     * @param tempStorageFilePath 照片temp路劲
     */

    public static String watermarkImageFile(Context context, String tempStorageFilePath, List<String> textList, int textSize) {
        try {
            FileInputStream fs = new FileInputStream(tempStorageFilePath);
            // 选择的大小
            int SIZE = 4;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inTempStorage = new byte[100 * 1024];
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inSampleSize = SIZE;
            options.inInputShareable = true;

            // decodeStream yields null for undecodable data, and drawWatermark then returns null
            // as well.
            Bitmap bmpBitmap = BitmapFactory.decodeStream(fs, null, options);

            return saveWatermarkedBitmap(context, bmpBitmap, textList, textSize);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the temp file cannot be opened.
        return null;
    }

    /**
     * 将base64转化为图片并保存到相册
     */
    public static boolean saveBase64ToGallery(Context cxt, String base64Str) {
        if (TextUtils.isEmpty(base64Str)) {
            ToastUtils2.showToastOnUiThread("");
            return false;
        }

        // Everything up to the first comma is dropped to strip a data-URI header such as
        // "data:image/png;base64,"; with no comma indexOf gives -1, so substring(0) keeps the
        // whole string.
        base64Str = base64Str.substring(base64Str.indexOf(",") + 1, base64Str.length());
        // Spaces are turned back into '+' because URL form encoding turns '+' into a space, which
        // would corrupt the base64 text.
        base64Str = base64Str.replaceAll(" ", "+");

        File file;
        try {
            file = createCameraImageFile();
        } catch (CameraException e) {
            e.printStackTrace();
            ToastUtils2.showToastOnUiThread("");
            return false;
        }
        String imgPath = file.toString();
        OutputStream out = null;
        byte[] byteArray;
        try {
            // Flag 0 is Base64.DEFAULT; malformed input throws IllegalArgumentException, which the
            // catch turns into a false result.
            byteArray = Base64.decode(base64Str, 0);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils2.showToastOnUiThread("");
            return false;
        }
        boolean writeResult = false;
        try {
            out = new FileOutputStream(imgPath);
            out.write(byteArray);
            out.flush();

            writeResult = true;
        } catch (Exception e) {
            e.printStackTrace();
            writeResult = false;
        } finally {
            if (null != out) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        //通知系统刷新资源库 可以查到相册
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The media scanner broadcast is sent whether or not the write succeeded, asking the
        // system to index the file so galleries can list it.
        intent.setData(Uri.fromFile(file));
        cxt.sendBroadcast(intent);

        if (writeResult) {
            ToastUtils2.showToastOnUiThread("");
        } else {
            ToastUtils2.showToastOnUiThread("");

        }

        return writeResult;
    }


    /**
     * 将base64转化为图片并保存到相册
     */
    public static String saveBase64ToFile(String base64Str) {
        // Unlike saveBase64ToGallery there is no empty check, so base64Str must be non-null.
        base64Str = base64Str.substring(base64Str.indexOf(",") + 1, base64Str.length());
        base64Str = base64Str.replaceAll(" ", "+");

        File file = null;
        try {
            file = createCameraImageFile();
        } catch (CameraException e) {
            e.printStackTrace();
            return null;
        }
        String imgPath = file.toString();
        OutputStream out = null;
        // If decoding fails the array stays empty and a zero-byte file is written; only a
        // CameraException makes this method return null, so any other failure still returns the
        // path.
        byte[] byteArray = new byte[0];
        try {
            byteArray = Base64.decode(base64Str, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            out = new FileOutputStream(imgPath);
            out.write(byteArray);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != out) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * 将png bitmap 保存到文件，不用阻塞UI
     */
    public static String savePngAsync(Context context, final Bitmap bitmap) {
        // The file name is the current millisecond count, so two calls within the same millisecond
        // resolve to the same file.
        long uuid = System.currentTimeMillis();
        StringBuffer sb = new StringBuffer();
        sb.append(uuid);
        sb.append(".png");
        final File savePic = ImageFileHelper.getStorageFile(context.getApplicationContext(), sb.toString());
        // The write runs on a new thread, so the returned path may refer to a file that is not yet
        // complete or, if the write fails silently, never written.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FileOutputStream fos = new FileOutputStream(savePic);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                } catch (Exception ex) {
                } finally {
                    // The bitmap is recycled after every attempt, so callers must not use it after
                    // passing it in.
                    bitmap.recycle();
                }
            }
        }).start();

        return savePic.getPath();
    }

    /**
     * Multiplies by the scaled density and adds 0.5 before truncating to round to the nearest
     * pixel: 15 sp at scale 2.75 gives 41.25 + 0.5 = 41.75, so 41.
     */
    public static int spToPx(Context context, float spValue) {

        // 首先取得屏幕密度 因为设备不同，字体的dpi也是不同的，所以要转换  
        float scale = context.getResources().getDisplayMetrics().scaledDensity;


        // 返回设置的px值  
        return (int) (spValue * scale + 0.5f);
    }

}
