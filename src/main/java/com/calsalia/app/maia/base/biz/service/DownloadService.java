package com.calsalia.app.maia.base.biz.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.calsalia.app.maia.base.download.DownloadInfo;
import com.calsalia.app.maia.base.download.DownloadResponseListener;

import java.io.File;
import java.util.List;

/**
 * 文件下载器(断点续传)
 *
 */
public interface DownloadService extends IProvider {
    
    /**
     * 下载开始
     *
     * @param context
     * @param strUrl  如：xxx.zip
     * @param strDir  文件压缩目录。如：/longfor/update
     * @param zipFile 压缩包名。如：xxx.zip
     */
    void download(Context context, final String strUrl, final String strDir, final String zipFile,
            DownloadResponseListener<File> downloadResponseListener);

    /**
     * 暂停下载
     *
     * @param context
     * @param zipFile 压缩包名。如：xxx.zip
     */
    void suspend(Context context, final String zipFile, DownloadResponseListener<File> downloadResponseListener);

    /**
     * 恢复下载
     *
     * @param context
     * @param zipFile 压缩包名。如：xxx.zip
     */
    void resume(Context context, final String zipFile, DownloadResponseListener<File> downloadResponseListener);

    /**
     * 根据状态查询下载任务
     *
     * @param context
     * @param status  状态
     */
    List<DownloadInfo> query(Context context, final String status);

    /**
     * 根据路径和压缩包移除下载任务
     *
     * @param strUrl  如：xxx.zip
     * @param zipFile 压缩包名。如：xxx.zip
     */
    void delete(final String strUrl, final String zipFile, DownloadResponseListener<File> downloadResponseListener);
}
