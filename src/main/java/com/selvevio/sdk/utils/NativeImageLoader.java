/*
 * One shared loader decodes local image files on a two-thread pool, reducing them by a
 * power-of-two sample size toward the asked size, and keeps results in an LRU memory cache keyed
 * by path. A hit returns at once; a miss returns null and later hands the bitmap, or null if
 * decoding failed, to the callback on the main thread.
 */
package com.selvevio.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures from local files, scaled down to about the size asked for, off the main
 * thread, keeping recent ones in memory.
 */
public class NativeImageLoader {

    public interface NativeImageCallBack {
        void onImageLoader(Bitmap bitmap, String path);
    }

    private static final NativeImageLoader INSTANCE = new NativeImageLoader();

    private final LruCache<String, Bitmap> memoryCache;
    private final ExecutorService pool = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private NativeImageLoader() {
        // The budget is an eighth of the heap limit in kilobytes, the same unit sizeOf uses: a 256
        // MB limit gives 32,768 KB.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // A 1000 by 800 ARGB_8888 bitmap has 4000-byte rows, so it counts as 3125 KB.
                return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
            }
        };
    }

    public static NativeImageLoader getInstance() {
        return INSTANCE;
    }

    /**
     * The cached picture, or null while it is loaded; the callback then gets it on the main
     * thread. A size of 0 keeps the picture's own size.
     */
    public Bitmap loadNativeImage(final String path, final Point size, final NativeImageCallBack callback) {
        Bitmap bitmap = memoryCache.get(path);
        if (bitmap != null) return bitmap;
        pool.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap loaded = decode(path, size == null ? 0 : size.x, size == null ? 0 : size.y);
                if (loaded != null) memoryCache.put(path, loaded);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onImageLoader(loaded, path);
                    }
                });
            }
        });
        return null;
    }

    private static Bitmap decode(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while the halved image still covers both sides asked for: a 4000 by
        // 3000 file asked at 1000 by 750 gets 4 and decodes at 1000 by 750.
        if (width > 0 && height > 0) {
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
