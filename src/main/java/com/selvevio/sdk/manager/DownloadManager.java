/*
 * Starts file downloads through the OkHttpRequest builder and sends its events on to a
 * DownloadRequestCallBack. Every overload ends in the RequestParams version, and each returns a
 * tag string that names the request. The context-taking overload first picks a storage directory
 * with getDefaultDownloadPath. The callback gets start, byte progress, failure with a fixed user
 * message, and the final result string.
 */
package com.selvevio.sdk.manager;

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
    /**
     * User-facing message passed with every network failure. The raw exception text goes in the
     * HttpException.
     */
    private final static String MSG_ERROR = "下载失败请重试";

    public static DownloadManager getInstance() {
        if (downloadManager == null) {
            synchronized (DownloadManager.class) {
                downloadManager = new DownloadManager();
            }
        }
        return downloadManager;
    }

    /**
     * 获取默认下载路径
     */
    public String getDefaultDownloadPath(Context mContext) {
        // Returns the app's own external "download" directory when external storage is mounted,
        // otherwise the internal cache directory.
        String sdDir = null;
        try {
            boolean sdCardExist = Environment.getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED);
            if (sdCardExist) {
                // If getExternalFilesDir returns null, getAbsolutePath throws and the catch below
                // supplies the path instead.
                sdDir = mContext.getExternalFilesDir("/download").getAbsolutePath();
            } else {
                sdDir = mContext.getCacheDir().getPath();
            }
        } catch (Exception e) {
            // Fallback for any exception above: a "selvevio/download" folder under the public
            // external storage root.
            sdDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "selvevio" + File.separator + "download";
        }
        return sdDir;
    }

    public String DownloadFileTask(Context mContext, @NonNull String url, @NonNull String destFileName, @NonNull final DownloadRequestCallBack callback) {
        // Same as the four-argument version, with the directory resolved from the context.
        return DownloadFileTask(url, getDefaultDownloadPath(mContext), destFileName, callback);
    }

    /**
     * 下载文件任务
     *
     * @param url          请求地址
     * @param destFileDir  存储目录地址
     * @param destFileName 存储名称
     * @param callback     处理器
     * @return 返回tag
     */
    public String DownloadFileTask(@NonNull String url, @NonNull String destFileDir, @NonNull String destFileName, @NonNull final DownloadRequestCallBack callback) {
        // A fresh random tag is created for each call and returned, so the caller can tell its
        // requests apart.
        String tag = UUID.randomUUID().toString();
        RequestParams params = new RequestParams();
        params.setTag(tag);
        params.setUrl(url);
        params.setDestFileDir(destFileDir);
        params.setDestFileName(destFileName);
        DownloadFileTask(params, callback);
        return tag;
    }

    public String DownloadFileTask(@NonNull RequestParams params, @NonNull final DownloadRequestCallBack callback) {
        // Fills in a tag when the caller's params have none, so the tag returned below is never
        // empty.
        if (TextUtils.isEmpty(params.getTag())) {
            params.setTag(UUID.randomUUID().toString());
        }
        // An empty or null URL fails at once, on the calling thread, without building a request.
        // The tag is still returned.
        if (TextUtils.isEmpty(params.getUrl())) {
            callback.onFailureCallBack(new HttpException("url is empty"), "url 不能为空");
        } else {
            new OkHttpRequest.Builder()
                    .url(params.getUrl())
                    .tag(params.getTag())
                    .params(params.getParams())
                    .headers(params.getHeads())
                    .destFileDir(params.getDestFileDir())
                    .destFileName(params.getDestFileName())
                    .download(new OkResultCallback<String>() {

                        @Override
                        public void onStartCallBack(Request request) {
                            super.onStartCallBack(request);
                            callback.onStartCallBack();
                        }

                        @Override
                        public void inProgress(float total, float progress) {
                            super.inProgress(progress);
                            // Both values are bytes, truncated to a long: the loaded share of
                            // total, so 0.42 of 1000 becomes 420.
                            callback.onLoadingCallBack((long) total, ((long) (progress * total)), false);
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            // Only the exception's message is kept, wrapped in a new
                            // HttpException.
                            callback.onFailureCallBack(new HttpException(e.getMessage()), MSG_ERROR);
                        }

                        @Override
                        public void onResponse(Response response, String result) {
                            // The result string from OkResultCallback is passed on unchanged.
                            callback.onSuccessCallBack(result);
                        }
                    });
        }
         // Returns the caller's tag or the one generated above, whether or not a request was sent.
         return params.getTag();
    }
}
