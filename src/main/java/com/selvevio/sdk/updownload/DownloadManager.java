/*
 * Starts file downloads through the OkHttpRequest builder and relays its callbacks to a
 * DownloadRequestCallBack. The two convenience overloads build a RequestParams with a random UUID
 * tag, using either the default download directory or one the caller gives. All overloads end in
 * the RequestParams overload, which fills any missing tag, rejects an empty URL and returns the
 * tag that identifies the request. The instance has no fields, so the singleton only groups the
 * methods.
 */
package com.selvevio.sdk.updownload;

import android.content.Context;
import android.os.Environment;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.selvevio.sdk.framework.http.callback.DownloadRequestCallBack;
import com.selvevio.sdk.framework.http.callback.OkResultCallback;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.framework.http.request.OkHttpRequest;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.util.UUID;

public class DownloadManager {
    private static DownloadManager downloadManager;

    private static final String MSG_ERROR = "下载失败请重试";

    /**
     * The instance is created lazily on the first call and then reused.
     */
    public static DownloadManager getInstance() {
        if (downloadManager == null) {
            synchronized (DownloadManager.class) {
                downloadManager = new DownloadManager();
            }
        }
        return downloadManager;
    }

    /**
     * Prefers the app-specific external "download" dir when storage is mounted. It uses the
     * internal cache dir when storage is not mounted or getExternalFilesDir returns null. Any
     * exception falls back to a fixed selvevio/download path under the external storage root.
     */
    public String getDefaultDownloadPath(Context mContext) {
        String path;
        try {
            boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
            if (sdCardExist) {
                File file = mContext.getExternalFilesDir("/download");
                if (file == null) {
                    path = mContext.getCacheDir().getPath();
                } else {
                    path = file.getAbsolutePath();
                }
            } else {
                path = mContext.getCacheDir().getPath();
            }
        } catch (Exception e) {
            path = Environment.getExternalStorageDirectory().getPath() + File.separator + "selvevio" + File.separator + "download";
        }
        return path;
    }

    /**
     * @param url          请求URL 下载地址
     * @param destFileName 目标地址 下载指定路径和文件名
     */
    public String DownloadFileTask(Context mContext, @NonNull String url, @NonNull String destFileName, @NonNull DownloadRequestCallBack callback) {
        // The Context is only used here, to resolve the target directory before delegating.
        return DownloadFileTask(url, getDefaultDownloadPath(mContext), destFileName, callback);
    }

    /**
     * @param url          请求URL 下载地址
     * @param destFileDir  目录
     * @param destFileName 目标地址
     */
    public String DownloadFileTask(@NonNull String url, @NonNull String destFileDir, @NonNull String destFileName, @NonNull DownloadRequestCallBack callback) {
        // A fresh UUID string is the tag, and it is returned so the caller can refer to this
        // download.
        String tag = UUID.randomUUID().toString();
        RequestParams requestParams = new RequestParams();
        requestParams.setTag(tag);
        requestParams.setUrl(url);
        requestParams.setDestFileDir(destFileDir);
        requestParams.setDestFileName(destFileName);
        DownloadFileTask(requestParams, callback);
        return tag;
    }


    public String DownloadFileTask(@NonNull RequestParams requestParams, @NonNull final DownloadRequestCallBack callback) {
        // A missing tag gets a random UUID, so the value returned below is never empty.
        if (TextUtils.isEmpty(requestParams.getTag())) {
            requestParams.setTag(UUID.randomUUID().toString());
        }
        // TextUtils.isEmpty also covers null. In that case no request is built, onFailureCallBack
        // fires at once on the calling thread, and the tag is still returned.
        if (TextUtils.isEmpty(requestParams.getUrl())) {
            callback.onFailureCallBack(new HttpException("url is empty"), "url 不能为空");
            return requestParams.getTag();
        }
        new OkHttpRequest.Builder()
                .url(requestParams.getUrl())
                .tag(requestParams.getTag())
                .params(requestParams.getParams())
                .headers(requestParams.getHeads())
                .destFileDir(requestParams.getDestFileDir())
                .destFileName(requestParams.getDestFileName())
                .download(new OkResultCallback<String>() {
                    @Override
                    public void onStartCallBack(Request request) {
                        super.onStartCallBack(request);
                        callback.onStartCallBack();
                    }

                    // Example: total 1999.0 and progress 0.5 give 999.5, which is reported as 999
                    // of 1999.
                    @Override
                    public void inProgress(float total, float progress) {
                        // The parent receives only the fraction, through its single-argument
                        // inProgress.
                        super.inProgress(progress);
                        // Both values are bytes: the loaded share of total, truncated, not rounded.
                        callback.onLoadingCallBack((long) total, (long) (total * progress), false);
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // The exception's message is wrapped in an HttpException, while the
                        // user-facing text is always the fixed MSG_ERROR, whatever the cause.
                        callback.onFailureCallBack(new HttpException(e.getMessage()), MSG_ERROR);
                    }

                    @Override
                    public void onResponse(Response response, String result) {
                        callback.onSuccessCallBack(result);
                    }
                });
        // The tag is returned as soon as the request has been handed to the builder, not when the
        // download ends.
        return requestParams.getTag();
    }

}
