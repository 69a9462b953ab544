package com.taldabex.image.deprecated.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures from the device's files for the picture grids: each is decoded on a worker
 * thread, scaled down towards the size asked for, and kept in a memory cache, so that a picture
 * already loaded comes back at once.
 */
public class NativeImageLoader {

    private static final NativeImageLoader instance = new NativeImageLoader();

    private final ExecutorService threadPool = Executors.newSingleThreadExecutor();
    private final LruCache<String, Bitmap> memoryCache;

    private NativeImageLoader() {
        // A quarter of the heap, counted in KB.
        memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 4)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public static NativeImageLoader getInstance() {
        return instance;
    }

    /**
     * The cached picture if there is one; else null, and the picture is decoded (a size of 0 or a
     * null point keeps its full size) and handed to the callback on the main thread, null if the
     * file can't be read.
     */
    public Bitmap loadNativeImage(final String path, Point size, final NativeImageCallBack callback) {
        Bitmap cached = memoryCache.get(path);
        if (cached != null) {
            return cached;
        }
        final int width = size == null ? 0 : size.x;
        final int height = size == null ? 0 : size.y;
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decodeThumbnail(path, width, height);
                if (bitmap != null) {
                    memoryCache.put(path, bitmap);
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onImageLoader(bitmap, path);
                        }
                    }
                });
            }
        });
        return null;
    }

    private static Bitmap decodeThumbnail(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The largest power of two that keeps both sides at or above the wanted ones (1 when none is wanted). */
    static int sampleSize(int outWidth, int outHeight, int width, int height) {
        int sample = 1;
        if (width <= 0 || height <= 0) {
            return sample;
        }
        while (outWidth / (sample * 2) >= width && outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        return sample;
    }

    public interface NativeImageCallBack {
        void onImageLoader(Bitmap bitmap, String path);
    }
}
