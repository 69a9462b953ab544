/*
 * A holder for one download. All four fields are final and set once by the constructor, with
 * getters only, so a queued entry cannot be pointed elsewhere. Nothing here checks for null.
 */
package com.taldabex.community.framework.http;

import com.selvevio.sdk.framework.http3.response.callback.QDHttpDownLoadFileCallback;

/**
 * One download waiting in DownloadQueue: where from, where to, and whom to tell.
 */
public class DownloadBean {

    private final String url;
    private final String filePath;
    private final String fileName;
    /**
     * Supplied by the caller and returned as-is by getDownloadRequestCallBack; this class never
     * calls it.
     */
    private final QDHttpDownLoadFileCallback downloadRequestCallBack;

    public DownloadBean(String url, String filePath, String fileName, QDHttpDownLoadFileCallback downloadRequestCallBack) {
        this.url = url;
        this.filePath = filePath;
        this.fileName = fileName;
        this.downloadRequestCallBack = downloadRequestCallBack;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public QDHttpDownLoadFileCallback getDownloadRequestCallBack() {
        return downloadRequestCallBack;
    }
}
