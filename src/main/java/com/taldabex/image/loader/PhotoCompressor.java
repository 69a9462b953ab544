/*
 * Turns photo paths into files, compresses them on several threads through CompressorBuilder, and
 * reports to an ImageCompressCallback. The caller's onStart fires first. Empty input then gets
 * onFail at once; otherwise onSuccess or onFail follows from the compressor's result.
 */
package com.taldabex.image.loader;

import android.content.Context;

import com.taldabex.image.compress.CompressListener;
import com.taldabex.image.compress.CompressorBuilder;
import com.taldabex.image.compress.ImageCompressCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoCompressor {
    private static PhotoCompressor instance;

    /**
     * Lazily creates the shared instance on the first call.
     */
    public static PhotoCompressor getInstance() {
        if (instance == null) {
            synchronized (PhotoCompressor.class) {
                instance = new PhotoCompressor();
            }
        }
        return instance;
    }

    public void compress(Context context, List<String> photos, final ImageCompressCallback callback) {
        // Called before the input check, so empty or null input yields onStart followed by onFail.
        callback.onStart();

        final ArrayList<File> originFiles = new ArrayList<>();

        if (photos != null && photos.size() > 0) {
            int size = photos.size();
            for (int i = 0; i < size; i++) {
                String path = photos.get(i);
                originFiles.add(new File(path));
            }

            // The limits are passed as given: four threads, maximum size 1024, and bounds of 1920
            // by 1080. Their units are defined by CompressorBuilder.
            CompressorBuilder.with(context)
                    .setThreadCount(4)
                    .setMaxSize(1024)
                    .setMaxWidth(1920)
                    .setMaxHeight(1080)
                    .setFiles(originFiles)
                    .launch(new CompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(List<File> fileList) {
                            // A null or empty result counts as failure and gets the same message
                            // as an error.
                            if (fileList != null && fileList.size() > 0) {
                                File[] results = fileList.toArray(new File[fileList.size()]);
                                callback.onSuccess(results);
                            } else {
                                callback.onFail("压缩图片失败");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            callback.onFail("压缩图片失败");
                        }
                    });
        } else {
            callback.onFail("至少选择一张图片");
        }
    }
}
