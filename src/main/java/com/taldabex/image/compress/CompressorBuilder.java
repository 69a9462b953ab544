/*
 * The setters fill in the run's settings, and launch then submits one compress task per input file
 * to a fixed pool. A separate waiting thread collects the futures in submission order and stops at
 * the first failure. It then shuts the pool down and posts a single outcome to the main looper.
 * The worker threads read the fields while compress runs.
 */
package com.taldabex.image.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Compresses photos to JPEG files in the app's cache: each is scaled down to fit within the
 * maximum width and height, then encoded at falling quality until it takes at most the maximum
 * size (in KB). Work runs on a pool of the given thread count; the listener is called on the main
 * thread, with the results in input order.
 */
public class CompressorBuilder {
    private final Context context;
    private int threadCount = 1;
    private int maxSizeKb = 1024;
    private int maxWidth = 1920;
    private int maxHeight = 1920;
    private List<File> files = new ArrayList<>();

    private CompressorBuilder(Context context) {
        // The application context is kept so that the builder holds no Activity; it is used only
        // to find the cache directory.
        this.context = context.getApplicationContext();
    }

    public static CompressorBuilder with(Context context) {
        return new CompressorBuilder(context);
    }

    public CompressorBuilder setThreadCount(int threadCount) {
        // Zero or negative counts become 1, since a fixed thread pool rejects a size below 1.
        this.threadCount = Math.max(1, threadCount);
        return this;
    }

    public CompressorBuilder setMaxSize(int maxSizeKb) {
        this.maxSizeKb = maxSizeKb;
        return this;
    }

    public CompressorBuilder setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public CompressorBuilder setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public CompressorBuilder setFiles(List<File> files) {
        this.files = files;
        return this;
    }

    public void launch(final CompressListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        // onStart runs at once on the caller's thread, before any task is submitted, and is not
        // posted to the main looper.
        listener.onStart();
        final ExecutorService pool = Executors.newFixedThreadPool(threadCount);
        final List<Future<File>> futures = new ArrayList<>();
        for (final File file : files) {
            futures.add(pool.submit(new Callable<File>() {
                @Override
                public File call() throws IOException {
                    return compress(file);
                }
            }));
        }
        // Waiting happens on its own thread so that launch returns at once. The futures are read
        // in submission order, so the results match the order of the input files.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<File> results = new ArrayList<>();
                Throwable error = null;
                for (Future<File> future : futures) {
                    try {
                        results.add(future.get());
                    } catch (Exception e) {
                        // future.get wraps the task's IOException in an ExecutionException, so its
                        // cause is reported instead. The break drops the later files and discards
                        // the results already gathered, so the listener gets either every file or
                        // one error.
                        error = e.getCause() != null ? e.getCause() : e;
                        break;
                    }
                }
                // shutdownNow interrupts the tasks still running after a failure and lets the
                // pool's threads end. Without it, the threads of each launch would stay alive.
                pool.shutdownNow();
                final Throwable failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            listener.onError(failure);
                        } else {
                            listener.onSuccess(results);
                        }
                    }
                });
            }
        }).start();
    }

    File compress(File source) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), bounds);
        // The bounds-only decode leaves outWidth or outHeight at 0 or less when the file cannot be
        // read as an image.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + source);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The loop doubles the sample size while the next halving would still be at or above a
        // limit. For example, a 4000x3000 photo with 1920 limits stops at 2, since 4000/2 = 2000
        // >= 1920 but 4000/4 = 1000 and 3000/4 = 750 are not.
        while (bounds.outWidth / (options.inSampleSize * 2) >= maxWidth
                || bounds.outHeight / (options.inSampleSize * 2) >= maxHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode: " + source);
        }
        // This takes the exact remaining factor and never enlarges the image. In the example, the
        // 2000x1500 decode gives min(1, 1920/2000 = 0.96, 1920/1500 = 1.28) = 0.96, which yields
        // 1920x1440.
        float scale = Math.min(1f, Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // The quality steps go 90, 80, ... 10, so there are at most 9 encodes. A result still over
        // the limit at quality 10 is kept. The 1024L multiply keeps the byte limit in long
        // arithmetic.
        while (out.size() > maxSizeKb * 1024L && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        File dir = new File(context.getCacheDir(), "compress");
        // mkdirs returns false when the directory already exists, so only a path that is still not
        // a directory counts as a failure.
        if (!dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("cannot create " + dir);
        }
        // The nanoTime prefix keeps two sources with the same name apart. The regex strips only a
        // trailing ".word" extension, so "IMG_1.png" becomes "<nanos>_IMG_1.jpg".
        File target = new File(dir, System.nanoTime() + "_" + source.getName().replaceAll("\\.\\w+$", "") + ".jpg");
        FileOutputStream stream = new FileOutputStream(target);
        try {
            out.writeTo(stream);
        } finally {
            stream.close();
        }
        return target;
    }
}
