/*
 * Turns a list of image paths into File objects and hands them to CompressEngine with fixed
 * limits. It then adapts the engine's list callback into the array-based OnCompressImgListener.
 * The caller's onStart fires first, and an empty or null path list fails at once without touching
 * the engine.
 */
package com.taldabex.image.deprecated.sdk.manager;

import android.content.Context;

import com.taldabex.image.deprecated.sdk.compress.CompressEngine;
import com.taldabex.image.deprecated.sdk.compress.OnCompressImgListener;
import com.taldabex.image.deprecated.sdk.compress.OnMultiCompressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CompressImgManager {

    private static CompressImgManager instance;
    /**
     * Creates the shared instance lazily on the first call; later calls return that same object.
     */
    public static CompressImgManager getInstance(){
        if(instance == null) {
            synchronized (CompressImgManager.class) {
                instance = new CompressImgManager();
            }
        }
        return instance;
    }

    public void compressImg(final Context context, final List<String> imgPaths, final OnCompressImgListener compressImgListener) {
        compressImgListener.onStart();
        final ArrayList<File> fileArrayList = new ArrayList<File>();
        // A null or empty list skips compression and reports the selection failure in the else
        // branch.
        if (imgPaths != null && imgPaths.size() > 0) {
            int size = imgPaths.size();
            for (int i = 0; i < size; i++){
                String path = imgPaths.get(i);
                fileArrayList.add(new File(path));
            }
            // Engine settings are fixed here: gear 4, max size 1024, max height 1920, max width
            // 1080.
            CompressEngine.get(context)
                    .putGear(4)
                    .setMaxSize(1024)
                    .setMaxHeight(1920)
                    .setMaxWidth(1080)
                    .load(fileArrayList)
                    .launch(new OnMultiCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(List<File> fileList) {
                            // A null or empty result list counts as failure, so the caller gets
                            // onSuccess only with at least one file.
                            if (fileList != null && fileList.size() > 0) {
                                File[] files = fileList.toArray(new File[fileList.size()]);
                                compressImgListener.onSuccess(files);
                            }else {
                                compressImgListener.onFail("压缩图片失败");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            compressImgListener.onFail("压缩图片失败");
                        }

                    });
        } else {
            compressImgListener.onFail("至少选择一张图片");
        }
    }
}
