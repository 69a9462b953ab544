/*
 * Process-wide holder, created lazily on the first getInstance, for the parts of an update
 * download: the Downloader, the UpdateHandler that DefaultDownloader reports to, and an optional
 * UpdateStateCallback. The downloader and handler getters create DefaultDownloader and
 * NotificationUpdateHandler when none is set, so setting null brings back the default on the next
 * get.
 */
package com.calsalia.app.appupdater.manager;

import com.calsalia.app.appupdater.download.DefaultDownloader;
import com.calsalia.app.appupdater.download.Downloader;
import com.calsalia.app.appupdater.notification.NotificationUpdateHandler;
import com.calsalia.app.appupdater.notification.UpdateHandler;

import java.io.File;

public class UpdateManager {
    private static UpdateManager instance;
    private Downloader downloader;
    private UpdateHandler listener;
    private UpdateStateCallback callback;

    private UpdateManager() {
    }

    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    public void setDownloader(Downloader downloader) {
        this.downloader = downloader;
    }

    public Downloader getDownloader() {
        if (downloader == null) {
            downloader = new DefaultDownloader();
        }
        return downloader;
    }

    public void setListener(UpdateHandler listener) {
        this.listener = listener;
    }

    public UpdateHandler getListener() {
        if (listener == null) {
            listener = new NotificationUpdateHandler();
        }
        return listener;
    }

    /**
     * Progress observer called by DefaultDownloader alongside the UpdateHandler; has and total are
     * passed through from the HTTP progress event.
     */
    public interface UpdateStateCallback {
        void onStart();

        void onFailed();

        void onSucceed(File file);

        void onProgressChanged(int has, int total);
    }

    public void setCallback(UpdateStateCallback callback) {
        this.callback = callback;
    }

    /**
     * May return null when no callback is set; DefaultDownloader checks it before each call.
     */
    public UpdateStateCallback getCallback() {
        return callback;
    }
}
