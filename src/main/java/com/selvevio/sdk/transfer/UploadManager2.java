/*
 * Uploads files as multipart requests through a lazily created shared instance. The overloads
 * narrow step by step: path strings become File objects, and arrays become lists under the form
 * key "images" or "audios". UploadFileTask with a key builds an UpLoadRequest tagged with a random
 * UUID, and UploadFileTask with a request executes it. Each call returns the tag of its request so
 * the caller can track or cancel it.
 */
package com.selvevio.sdk.transfer;

import androidx.annotation.NonNull;

import com.selvevio.sdk.framework.http3.request.UpLoadRequest;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpUpLoadFileCallback;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 上传文件
 */
public class UploadManager2 {

    private static UploadManager2 uploadManager;

    public static UploadManager2 getInstance() {
        if (uploadManager == null) {
            synchronized (UploadManager2.class) {
                uploadManager = new UploadManager2();
            }
        }
        return uploadManager;
    }

    /**
     * 多张/单张图片的上传
     *
     * @param filePathList 图片文件路径集合
     */
    public String UploadImagesFileTask(@NonNull String methodPath, @NonNull List<String> filePathList, Map<String, String> params, @NonNull QDHttpUpLoadFileCallback<?> httpCallback) {
        // Each path becomes a File as given, in list order, and nothing here checks that the file
        // exists; an empty list gives an empty array.
        File[] imageFiles = new File[filePathList.size()];
        for (int i = 0; i < filePathList.size(); i++) {
            imageFiles[i] = new File(filePathList.get(i));
        }
        return UploadImagesFileTask(methodPath, params, imageFiles, httpCallback);
    }

    /**
     * 多张图片的上传
     */
    public String UploadImagesFileTask(@NonNull String methodPath, Map<String, String> params, File[] imageFiles, @NonNull QDHttpUpLoadFileCallback<?> httpCallback) {
        return UploadFileTask(methodPath, params, "images", Arrays.asList(imageFiles), httpCallback);
    }


    /**
     * 多个音频的上传
     */
    public String UploadAudiosFileTask(@NonNull String methodPath, Map<String, String> params, File[] audios, @NonNull QDHttpUpLoadFileCallback<?> httpCallback) {
        return UploadFileTask(methodPath, params, "audios", Arrays.asList(audios), httpCallback);
    }

    @Deprecated
    public String UploadAudiosFileTask(@NonNull String methodPath, File[] audios, @NonNull QDHttpUpLoadFileCallback<?> httpCallback) {
        // Same as the overload with params, but passes null params.
        return UploadFileTask(methodPath, null, "audios", Arrays.asList(audios), httpCallback);
    }

    /**
     * 上传文件
     *
     * @param methodPath 方法请求地址
     * @param params     文件参数
     * @param key        文件Key
     * @param files      文件
     */
    public String UploadFileTask(@NonNull String methodPath, Map<String, String> params, @NonNull String key, @NonNull List<File> files, @NonNull QDHttpUpLoadFileCallback<?> httpCallback) {
        String tag = UUID.randomUUID().toString();
        // Params and files go on one request, with the files under key; the UUID tag is set last
        // and becomes the return value.
        UpLoadRequest request = new UpLoadRequest(methodPath)
                .params(params)
                .addFileParams(key, files)
                .tag(tag);
        return UploadFileTask(request, httpCallback);
    }


    /**
     * @param request      文件上传请求
     * @param httpCallback 上传回调
     */
    public String UploadFileTask(@NonNull UpLoadRequest request, @NonNull QDHttpUpLoadFileCallback<?> httpCallback) {
        request.execute(httpCallback);
        // Returns the request's own tag, so a request built by the caller reports whatever tag it
        // was given.
        return request.getTag().toString();
    }
}
