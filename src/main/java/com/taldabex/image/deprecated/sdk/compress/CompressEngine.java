/*
 * Wraps one CompressorBuilder, created in get, under the older method names. Each setter forwards
 * its value and returns the engine for chaining. launch adapts the given listener to a
 * CompressListener.
 */
package com.taldabex.image.deprecated.sdk.compress;

import android.content.Context;

import com.taldabex.image.compress.CompressListener;
import com.taldabex.image.compress.CompressorBuilder;

import java.io.File;
import java.util.List;

/**
 * The older compression calls, carried out by {@link CompressorBuilder}: "gear" is its thread
 * count.
 */
public class CompressEngine {
    private final CompressorBuilder builder;

    private CompressEngine(Context context) {
        builder = CompressorBuilder.with(context);
    }

    public static CompressEngine get(Context context) {
        return new CompressEngine(context);
    }

    /**
     * The gear is passed on as the pool's thread count, so values below 1 become 1.
     */
    public CompressEngine putGear(int gear) {
        builder.setThreadCount(gear);
        return this;
    }

    public CompressEngine setMaxSize(int maxSizeKb) {
        builder.setMaxSize(maxSizeKb);
        return this;
    }

    public CompressEngine setMaxHeight(int maxHeight) {
        builder.setMaxHeight(maxHeight);
        return this;
    }

    public CompressEngine setMaxWidth(int maxWidth) {
        builder.setMaxWidth(maxWidth);
        return this;
    }

    public CompressEngine load(List<File> files) {
        builder.setFiles(files);
        return this;
    }

    /**
     * Each callback is passed on unchanged, so the builder's threading holds: onStart runs on the
     * caller's thread, and the outcome runs on the main thread.
     */
    public void launch(final OnMultiCompressListener listener) {
        builder.launch(new CompressListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onSuccess(List<File> fileList) {
                listener.onSuccess(fileList);
            }

            @Override
            public void onError(Throwable e) {
                listener.onError(e);
            }
        });
    }
}
