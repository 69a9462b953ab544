/*
 * Builds multipart upload requests and relays OkHttpRequest callbacks to an UploadRequestCallBack.
 * The image and audio overloads turn path lists or File arrays into (name, File) pairs through
 * SetUpLoadFiles, using the form name "images" or "audios". The url-based UploadFileTask then adds
 * fixed headers and a random UUID tag, and the RequestParams overload sends the request and
 * returns its tag. Progress is reported as a percentage, not as bytes.
 */
package com.selvevio.sdk.updownload;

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
import java.util.Map;
import java.util.UUID;

public class UploadManager {
    private static UploadManager uploadManager;
    private static final String MSG_ERROR = "上传失败请重试";

    public static UploadManager getInstance() {
        if (uploadManager == null) {
            synchronized (UploadManager.class) {
                uploadManager = new UploadManager();
            }
        }
        return uploadManager;
    }

    /**
     * Pairs every file with the same form name, so all of them are sent under one field. An empty
     * array gives an empty result, and a null array throws NullPointerException at length.
     */
    public Pair<String, File>[] SetUpLoadFiles(String name, File[] filePaths) {
        Pair<String, File>[] uploadFiles = new Pair[filePaths.length];
        for (int i = 0; i < filePaths.length; i++) {
            uploadFiles[i] = new Pair<String, File>(name, filePaths[i]);
        }
        return uploadFiles;
    }

    /**
     * 上传图片
     *
     * @param url
     * @param filePaths
     */
    @Deprecated
    public String UploadImagesFileTask(
            final @NonNull String url,
            final @NonNull List<String> filePaths, @NonNull UploadRequestCallBack callback) {
        // Converts each path string into a File in list order, then sends with null body params.
        File[] files = new File[filePaths.size()];
        for (int i = 0; i < filePaths.size(); i++) {
            files[i] = new File(filePaths.get(i));
        }
        return UploadImagesFileTask(url, null, files, callback);
    }

    /**
     * 上传图片
     *
     * @param url
     * @param bodyParams
     * @param filePaths
     */
    public String UploadImagesFileTask(
            final @NonNull String url, Map<String, String> bodyParams,
            final @NonNull List<String> filePaths, @NonNull UploadRequestCallBack callback) {
        File[] files = new File[filePaths.size()];
        for (int i = 0; i < filePaths.size(); i++) {
            files[i] = new File(filePaths.get(i));
        }
        return UploadImagesFileTask(url, bodyParams, files, callback);
    }

    /**
     * 上传图片
     *
     * @param url
     * @param bodyParams
     * @param filePaths
     */
    public String UploadImagesFileTask(
            final @NonNull String url, Map<String, String> bodyParams,
            final File[] filePaths, @NonNull UploadRequestCallBack callback) {
        // Every file is sent under the field name "images".
        return UploadFileTask(url, bodyParams, SetUpLoadFiles("images", filePaths), callback);
    }

    /**
     * 上传音频文件
     *
     * @param url
     * @param filePaths
     */
    @Deprecated
    public String UploadAudiosFileTask(
            final @NonNull String url,
            final File[] filePaths, @NonNull UploadRequestCallBack callback) {
        // This deprecated audio variant sends no body params, and its files go under "audios".
        return UploadFileTask(url, null, SetUpLoadFiles("audios", filePaths), callback);
    }

    /**
     * 上传音频文件
     *
     * @param url
     * @param bodyParams
     * @param filePaths
     */
    public String UploadAudiosFileTask(
            final @NonNull String url, Map<String, String> bodyParams,
            final File[] filePaths, @NonNull UploadRequestCallBack callback) {
        return UploadFileTask(url, bodyParams, SetUpLoadFiles("audios", filePaths), callback);
    }

    /**
     * 上传文件
     *
     * @param url
     * @param bodyParams
     * @param uploadFiles 要上传的文件
     */
    public String UploadFileTask(final @NonNull String url, Map<String, String> bodyParams, final Pair<String, File>[] uploadFiles, @NonNull UploadRequestCallBack callback) {
        // A new UUID tag is made for every call; it is both set on the request and returned.
        String tag = UUID.randomUUID().toString();
        RequestParams requestParams = new RequestParams();
        requestParams.setHead("Charset", "utf-8"); //设置httpCharset 编码
        requestParams.setHead("connection", "keep-alive"); //设置keep-alive
        requestParams.setHead("Content-Type", "multipart/form-data");
        requestParams.setUrl(url);
        requestParams.setUploadFiles(uploadFiles);
        requestParams.setTag(tag);
        // bodyParams may be null, because the deprecated overloads pass null.
        requestParams.setParams(bodyParams);
        return UploadFileTask(requestParams, callback);
    }

    /**
     * 上传文件
     *
     * @param requestParams
     */
    public String UploadFileTask(@NonNull RequestParams requestParams, @NonNull final UploadRequestCallBack callback) {
        // Unlike DownloadManager, this overload neither fills an empty tag nor checks the URL.
        // Callers must set both, and whatever tag they set is returned.
        new OkHttpRequest.Builder().url(requestParams.getUrl())
                .tag(requestParams.getTag())
                .params(requestParams.getParams())
                .headers(requestParams.getHeads())
                .files(requestParams.getUploadFiles())
                .upload(new OkResultCallback<String>() {
                    @Override
                    public void onStartCallBack(Request request) {
                        super.onStartCallBack(request);
                        callback.onStartCallBack();
                    }

                    @Override
                    public void inProgress(float progress) {
                        super.inProgress(progress);
                        // The upload callback gets only a fraction, so total is fixed at 100 and
                        // the loaded value is a truncated percentage. Example: 0.375 gives 37.
                        callback.onLoadingCallBack(100L, (long) (100 * progress), false);
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // The cause's message goes into an HttpException, while the shown text is
                        // always MSG_ERROR.
                        callback.onFailureCallBack(new HttpException(e.getMessage()), MSG_ERROR);

                    }

                    @Override
                    public void onResponse(Response response, String result) {
                        callback.onSuccessCallBack(result);
                    }
                });
        return requestParams.getTag();
    }

}
