package com.taldabex.community.global.func.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.taldabex.community.R;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@Deprecated
public class ImageLoaderUtils {
    /**
     * Base for disk cache file names. Base 36 uses the digits 0-9 and a-z, so the absolute value
     * of a 128-bit digest, at most 2^127, becomes at most 25 characters.
     */
    private static final int RADIX = 36;
    private static final String HASH_ALGORITHM = "MD5";

    /**
     * Builds a fresh configuration on each call. Sizes are in bytes: the disk cache is 200 * 1024
     * * 1024 = 209,715,200 and is also capped at 100 files, and the memory cache is 10 * 1024 *
     * 1024 * 2 = 20,971,520. Loader threads run at NORM_PRIORITY - 2 = 3 and take queued tasks in
     * FIFO order.
     */
    public static ImageLoaderConfiguration getImageLoaderConfig(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheSize(200 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .diskCacheFileCount(100)
                .defaultDisplayImageOptions(getDefaultImageOptions())
                .memoryCache(new WeakMemoryCache())
                .memoryCacheSize(10 * 1024 * 1024 * 2)
                .diskCacheFileNameGenerator(new FileNameGenerator() {//对URL缓存名的自定义
                    @Override
                    public String generate(String imageUri) {
                        // 只取特定URL前部分进行生成为MD5
                        String newImageUri = imageUri;
                        // For URIs on this CDN prefix, only the part before the first '&' is
                        // hashed. So "...?id=7&w=200" and "...?id=7&w=400" share one disk cache
                        // file. Other URIs are hashed whole.
                        if (imageUri.startsWith("http://img-cdn.example")) {
                            String[] uriSplit = imageUri.split("&");
                            newImageUri = uriSplit[0];
                        }
                        byte[] md5 = getMD5(newImageUri.getBytes());
                        // MD5 gives 16 bytes, which BigInteger reads as a signed number. abs()
                        // drops the sign so the file name never starts with '-'.
                        BigInteger bi = new BigInteger(md5).abs();
                        return bi.toString(RADIX);
                    }
                }).build();
        return config;
    }

    /**
     * Returns the MD5 digest of data, or null if the runtime has no MD5 implementation.
     */
    private static byte[] getMD5(byte[] data) {
        byte[] hash = null;
        try {
            MessageDigest digest = MessageDigest.getInstance(HASH_ALGORITHM);
            digest.update(data);
            hash = digest.digest();
        } catch (NoSuchAlgorithmException e) {

        }
        return hash;
    }

    public static DisplayImageOptions getDefaultImageOptions() {
        return getDefaultImageOptions(R.drawable.common_img_imageloder_default);
    }

    /**
     * Builds a new options object on each call. failDrawable is shown while loading, for an empty
     * URI and on failure. Images are cached in memory and on disk, decoded as ARGB_8888 at 4 bytes
     * per pixel, scaled to the target size and oriented by their EXIF data.
     */
    public static DisplayImageOptions getDefaultImageOptions(int failDrawable) {
        DisplayImageOptions imgOptions = null;
        if (null == imgOptions) {
            imgOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(failDrawable)
                    .showImageForEmptyUri(failDrawable)
                    .showImageOnFail(failDrawable)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .considerExifParams(true)
                    .build();
        }
        return imgOptions;
    }

    /**
     * Same as getDefaultImageOptions(int) except for RGB_565 decoding: 2 bytes per pixel and no
     * alpha. A 1000 x 1000 image then takes 2,000,000 bytes instead of 4,000,000.
     */
    public static DisplayImageOptions getHomeDefaultImageOptions(int failDrawable) {
        DisplayImageOptions imgOptions = null;
        if (null == imgOptions) {
            imgOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(failDrawable)
                    .showImageForEmptyUri(failDrawable)
                    .showImageOnFail(failDrawable)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .considerExifParams(true)
                    .build();
        }
        return imgOptions;
    }

    /**
     * 获取项目头像加载用配置
     */
    public static DisplayImageOptions getElephantImageOptions() {
        // Default settings, but with the gray empty-head drawable for loading, empty URI and
        // failure.
        DisplayImageOptions elephantImgOptions = null;
        if (null == elephantImgOptions) {
            elephantImgOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.common_img_head_empty_gray)
                    .showImageForEmptyUri(R.drawable.common_img_head_empty_gray)
                    .showImageOnFail(R.drawable.common_img_head_empty_gray)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .considerExifParams(true)
                    .build();
        }
        return elephantImgOptions;
    }

    /**
     * 获取定制加载用配置
     */
    public static DisplayImageOptions getDefinedImageOptions(int imageOnLoading,int imageForEmptyUri,int imageOnFail) {
        DisplayImageOptions definedImgOptions = null;
        if (null == definedImgOptions) {
            definedImgOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(imageOnLoading)
                    .showImageForEmptyUri(imageForEmptyUri)
                    .showImageOnFail(imageOnFail)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .considerExifParams(true)
                    .build();
        }
        return definedImgOptions;
    }

    public static void loadImage(String uri, ImageLoadingListener listener) {
        ImageLoader.getInstance().loadImage(uri, listener);
    }

    public static void displayImageAware(String uri, ImageAware imageAware) {
        displayImageAware(uri, imageAware, getDefaultImageOptions(), null);
    }

    public static void displayImageAware(String uri, ImageAware imageAware, DisplayImageOptions options) {
        displayImageAware(uri, imageAware, options, null);
    }

    /**
     * 显示图片
     */
    public static void displayImage(String uri, ImageView imageView) {
        // Every displayImage overload ends in displayImageFilter. Missing options default to
        // getDefaultImageOptions and a missing listener to null.
        displayImage(uri, imageView, getDefaultImageOptions());
    }

    public static void displayImage(String uri, ImageView imageView, int failDrawable) {
        displayImage(uri, imageView, getDefaultImageOptions(failDrawable));
    }

    public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        displayImageFilter(uri, imageView, options, null);
    }

    public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
        displayImageFilter(uri, imageView, options, listener);
    }

    private static void displayImageFilter(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
        if (imageView != null) {
            if (!TextUtils.isEmpty(uri)) {
                File file = new File(uri);
                if (file.exists() && file.isFile()) {
                    //file://前缀表示本地
                    ImageLoader.getInstance().displayImage("file://" + uri, imageView, options, listener);
                } else {
                    ImageLoader.getInstance().displayImage(uri, imageView, options, listener);
                }
            } else {
                ImageLoader.getInstance().displayImage(uri, imageView, options, listener);
            }
        }
    }

    /**
     * Unlike displayImageFilter, a null or empty uri or a null target returns without calling the
     * loader, so the empty-URI drawable is never shown through this path.
     */
    public static void displayImageAware(String uri, ImageAware imageAware, DisplayImageOptions options, ImageLoadingListener listener) {
        if (!TextUtils.isEmpty(uri) && imageAware != null) {
            File file = new File(uri);
            if (file.exists() && file.isFile()) {
                //file://前缀表示本地
                ImageLoader.getInstance().displayImage("file://" + uri, imageAware, options, listener);
            } else {
                ImageLoader.getInstance().displayImage(uri, imageAware, options, listener);
            }
        }
    }

    /**
     * Two-callback listener for loadImage. A cancelled load arrives as onLoadingFailed with a null
     * reason, so implementations must accept a null reason.
     */
    public interface MyImageLoadingListener {
        void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

        void onLoadingFailed(String imageUri, View view, FailReason reason);
    }

    /**
     * Adapts MyImageLoadingListener to the loader's four-callback listener. Start events are
     * dropped, completion and failure are forwarded, and cancellation is reported as failure.
     * listener must be non-null because each callback dereferences it.
     */
    public static void loadImage(String uri, final MyImageLoadingListener listener) {
        ImageLoader.getInstance().loadImage(uri, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                listener.onLoadingFailed(imageUri, view, failReason);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                listener.onLoadingComplete(imageUri, view, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                listener.onLoadingFailed(imageUri, view, null);
            }
        });
    }


}
