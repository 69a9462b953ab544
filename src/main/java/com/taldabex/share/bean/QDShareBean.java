/*
 * Holds the content of one share (its kind, title, text, saved image path, image URL, link and
 * local resource id) and carries it between components as a Parcelable. Parceling writes the enum
 * as its int code and reads the other fields back in the same order, but the in-memory Bitmap is
 * never written. setImage(Context, Bitmap) keeps the bitmap and also saves a copy as a PNG,
 * storing that file's path in image.
 */
package com.taldabex.share.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.FileOutputStream;

public class QDShareBean implements Parcelable {

    /**
     * createFromParcel rebuilds the bean through the Parcel constructor; newArray only allocates,
     * leaving every slot null.
     */
    public static final Creator<QDShareBean> CREATOR = new Creator<QDShareBean>() {
        @Override
        public QDShareBean createFromParcel(Parcel in) {
            return new QDShareBean(in);
        }

        @Override
        public QDShareBean[] newArray(int size) {
            return new QDShareBean[size];
        }
    };
    private ShareType type;
    private String title;
    private String text;
    private String image;
    private String imageUrl;
    private String url;
    private int imageRes = 0; //本地资源id
    private Bitmap imageBitmap;

    public QDShareBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: type code, five strings, then imageRes, so
     * changing one side alone shifts every later field. imageBitmap is not read and stays null
     * here.
     */
    protected QDShareBean(Parcel in) {
        type = ShareType.fromInt(in.readInt());
        title = in.readString();
        text = in.readString();
        image = in.readString();
        imageUrl = in.readString();
        url = in.readString();
        imageRes = in.readInt();
    }

    /**
     * 获取存放分享图片地址
     */
    private File getExternalCacheDir() {
        // File drops the trailing slash, so the result is the external storage path followed by
        // /Pictures.
        File file = new File("/Pictures/");
        return new File(Environment.getExternalStorageDirectory().getPath() + file);
    }

    /**
     * 获取通用缓存文件地址
     */
    private File getFormDiskCacheDir(Context context, String uniqueName) {
        String cachePath;
        // Uses the app's internal cache directory when external storage isn't mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cachePath = getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        File file = new File(cachePath);
        // Only the directory is created; the returned file inside it is not.
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(cachePath, uniqueName);
    }

    /**
     * 保存图片到本地
     */
    private String saveBitmapToLocal(Context context, final Bitmap bitmap) {
        // Names the file after the current time, e.g. 12345 ms gives 12345.png, so two calls in
        // the same millisecond share one file name.
        long timeMillis = System.currentTimeMillis();
        StringBuffer stringBuffer = new StringBuffer().append(timeMillis).append(".png");
        final File cacheFile = getFormDiskCacheDir(context.getApplicationContext(), stringBuffer.toString());
        // The PNG is written on a new thread, and the path below is returned at once, before that
        // write ends; the finally recycles the bitmap it was given whatever the outcome.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    FileOutputStream out = new FileOutputStream(cacheFile);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                } catch (Exception e) {

                } finally {
                    bitmap.recycle();
                }
            }
        }).start();
        return cacheFile.getPath();
    }

    public String getImage() {
        return image;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public ShareType getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(ShareType type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // type must be set before parceling, since a null type makes IntValue() throw
        // NullPointerException.
        dest.writeInt(type.IntValue());
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(image);
        dest.writeString(imageUrl);
        dest.writeString(url);
        dest.writeInt(imageRes);
    }

    public void setImage(Context context, Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
        // A copy is passed because saveBitmapToLocal recycles its bitmap, which leaves the
        // caller's bitmap in imageBitmap usable.
        this.image = saveBitmapToLocal(context, imageBitmap.copy(Bitmap.Config.ARGB_8888, false));
    }

    /**
     * 分享的类型
     */
    public enum ShareType {
        Text(0x01), Image(0x02), TextAndImage(0x03);

        private int intValue;

        ShareType(int i) {
            this.intValue = i;
        }

        /**
         * 1 gives Text and 2 gives Image; 3 and any other value give TextAndImage.
         */
        public static ShareType fromInt(int i) {
            switch (i) {
                case 1:
                    return Text;

                case 2:
                    return Image;

                default:
                    return TextAndImage;
            }
        }

        public int IntValue() {
            return intValue;
        }

    }
}
