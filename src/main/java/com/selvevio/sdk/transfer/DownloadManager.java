/*
 * Starts file downloads through a lazily created shared instance and picks a storage directory for
 * them. downloadFile resolves the directory with getDownloadDir and hands off to startDownload.
 * That method tags the request with a random UUID and runs it through executeRequest. The returned
 * tag identifies the download, for example for QDHttpClient.cancelTag. Results reach the caller
 * only through the callback.
 */
package com.selvevio.sdk.transfer;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.selvevio.sdk.framework.http3.request.DownLoadRequest;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpDownLoadFileCallback;

import java.io.File;
import java.util.UUID;

/**
 * 下载文件
 */
public class DownloadManager {

    private static final String DOWNLOAD_FAILED_TIP = "下载失败请重试";

    private static DownloadManager instance;

    /**
     * Created on the first call; later calls return the same instance.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                instance = new DownloadManager();
            }
        }
        return instance;
    }

    /**
     * 封装下载文件
     *
     * @return tag=当前下载的tag
     */
    public String downloadFile(Context context, @NonNull String fileUrl, @NonNull String fileName, @NonNull QDHttpDownLoadFileCallback callback) {
        return startDownload(fileUrl, getDownloadDir(context), fileName, callback);
    }

    /**
     * 下载文件
     *
     * @return tag=当前下载的tag
     */
    public String executeRequest(@NonNull DownLoadRequest request, @NonNull QDHttpDownLoadFileCallback callback) {
        // An empty URL is reported through onError with a null first argument and no request runs;
        // the request's tag is still returned.
        if (TextUtils.isEmpty(request.getUrl())) {
            callback.onError(null, "url 不能为空");
            return (String) request.getSettings().getTag();
        }
        request.execute(callback);
        return (String) request.getSettings().getTag();
    }

    /**
     * @param fileUrl             文件url
     * @param destFileDir         存储目标文件夹路径
     * @param destFileName        文件名称
     * @param downLoadFileCallback 当前下载的监听
     */
    public String startDownload(@NonNull String fileUrl, @NonNull String destFileDir, @NonNull String destFileName, @NonNull QDHttpDownLoadFileCallback downLoadFileCallback) {
        // A fresh UUID for each call keeps tags distinct, so cancelling one download by its tag
        // leaves the others running.
        String tag = UUID.randomUUID().toString();
        DownLoadRequest request = new DownLoadRequest(fileUrl)
                .tag(tag)
                .downloadDestFileDir(destFileDir)
                .downloadDestFileName(destFileName);
        executeRequest(request, downLoadFileCallback);

        return tag;
    }


    /**
     * 下载目录选择顺序：外部存储应用目录->应用缓存目录->手机sdcard
     */
    public String getDownloadDir(Context context) {
        try {
            String downloadPath = "";
            // getExternalFilesDir can return null when shared storage is not available, so the
            // cache directory covers that case as well as unmounted storage.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { //外部储存可用
                // 有外部存储路径,尝试创建目录文件夹(APP内部文件会随APP卸载而删除，目录文件)
                File localCacheFolder = context.getExternalFilesDir("/download");
                if (localCacheFolder == null) {
                    downloadPath = context.getCacheDir().getPath();//外部不可用,尝试内部存储路径
                } else {
                    downloadPath = localCacheFolder.getAbsolutePath();
                }
            } else {//外部储存不可用
                downloadPath = context.getCacheDir().getPath();
            }
            return downloadPath;
        } catch (Exception e) {
            // 最终方案:手机SD卡(APP卸载时不删除文件，普通文件)
            String storageDir = Environment.getExternalStorageDirectory().getPath();
            // Reached only if an exception is thrown above. With storage root "/sdcard" this gives
            // "/sdcard/selvevio/download".
            return storageDir + File.separator + "selvevio" + File.separator + "download";
        }
    }

}
