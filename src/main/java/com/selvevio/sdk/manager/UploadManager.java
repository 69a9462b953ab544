/*
 * Builds multipart file uploads and runs them through the OkHttpRequest builder, sending events on
 * to an UploadRequestCallBack. Path lists become File arrays, File arrays become name–file pairs
 * under a fixed form field ("images" or "audios"), and those pairs become RequestParams with
 * multipart headers and a random tag. The final overload sends the request and returns the params'
 * tag. Progress is reported as a percentage, not as bytes.
 */
package com.selvevio.sdk.manager;

import androidx.annotation.NonNull;
import android.util.Pair;

import com.selvevio.sdk.framework.http.callback.OkResultCallback;
import com.selvevio.sdk.framework.http.callback.UploadRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.framework.http.request.OkHttpRequest;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class UploadManager {
    private static UploadManager uploadManager;
    private final static String MSG_ERROR = "上传失败请重试";

    public static UploadManager getInstance() {
        if (uploadManager == null) {
            synchronized (UploadManager.class) {
                uploadManager = new UploadManager();
            }
        }
        return uploadManager;
    }

    /**
     * 设置上传文件
     */
    public Pair<String, File>[] SetUpLoadFiles(String name, File[] filePaths) {
        // One pair per file, all sharing the same field name. An empty array gives an empty
        // result, and a null array throws.
        Pair<String, File>[] uploadFiles = new Pair[filePaths.length];
        for (int i = 0; i < filePaths.length; i++) {
            uploadFiles[i] = new Pair<String, File>(name, filePaths[i]);
        }
        return uploadFiles;
    }

    /**
     * 上传图片文件
     */
    public String UploadImagesFileTask(@NonNull String url, @NonNull List<String> filePaths, @NonNull UploadRequestCallBack callback) {
        // Only wraps each path in a File. Nothing here checks that the file exists.
        File[] files = new File[filePaths.size()];
        for (int i = 0; i < filePaths.size(); i++) {
            files[i] = new File(filePaths.get(i));
        }
        return UploadImagesFileTask(url, files, callback);
    }

    /**
     * 上传图片文件
     */
    public String UploadImagesFileTask(@NonNull String url, File[] filePaths, @NonNull UploadRequestCallBack callback) {
        // Every image is sent under the form field name "images".
        Pair<String, File>[] uploadFiles = SetUpLoadFiles("images", filePaths);
        return UploadFileTask(url, uploadFiles, callback);
    }

    /**
     * 上传音频文件
     */
    public String UploadAudiosFileTask(@NonNull String url, File[] filePaths, @NonNull UploadRequestCallBack callback) {
        // Every audio file is sent under the form field name "audios".
        Pair<String, File>[] uploadFiles = SetUpLoadFiles("audios", filePaths);
        return UploadFileTask(url, uploadFiles, callback);
    }

    /**
     * 上传文件任务
     */
    public String UploadFileTask(@NonNull String url, Pair<String, File>[] uploadFiles, @NonNull UploadRequestCallBack callback) {
        // A new random tag for each call, returned to the caller to identify this upload.
        String tag = UUID.randomUUID().toString();
        RequestParams params = new RequestParams();
        params.setHead("Charset", "utf-8");
        params.setHead("connection", "keep-alive");
        // These three headers are added to every upload built by this overload. Callers of the
        // RequestParams overload must set their own.
        params.setHead("Content-Type", "multipart/form-data");

        params.setUrl(url);
        params.setUploadFiles(uploadFiles);
        params.setTag(tag);
        return UploadFileTask(params, callback);
    }

    /**
     * 上传文件任务
     */
    public String UploadFileTask(@NonNull RequestParams params, @NonNull final UploadRequestCallBack callback) {

        // This version does not check for an empty URL or fill in a missing tag, so it returns
        // whatever tag the params already hold, which may be null.
        new OkHttpRequest.Builder()
                .url(params.getUrl())
                .tag(params.getTag())
                .params(params.getParams())
                .headers(params.getHeads())
                .files(params.getUploadFiles())
                .upload(new OkResultCallback<String>() {

                    @Override
                    public void onStartCallBack(Request request) {
                        super.onStartCallBack(request);
                        callback.onStartCallBack();
                    }

                    @Override
                    public void inProgress(float progress) {
                        super.inProgress(progress);
                        // Total is fixed at 100 and the fraction is scaled to match, so a progress
                        // of 0.42 is reported as 42 of 100.
                        callback.onLoadingCallBack(100, (long) (progress * 100), false);
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        callback.onFailureCallBack(new HttpException(e.getMessage()), MSG_ERROR);
                    }

                    @Override
                    public void onResponse(Response response, String result) {
                        callback.onSuccessCallBack(result);
                    }
                });
        return params.getTag();
    }
}
