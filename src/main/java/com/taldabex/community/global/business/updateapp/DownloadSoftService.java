/*
 * Runs the update download on a worker thread started from onStartCommand: download() streams the
 * URL into a file under getFilesDir() and broadcasts progress after each chunk, sendType() then
 * reports success or failure, and install() can hand the file to the package installer. Each start
 * gets its own thread and ends with stopSelf(startId), which stops the service only when that id
 * is the latest start, so overlapping starts keep it alive until the last one finishes.
 */
package com.taldabex.community.global.business.updateapp;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version's package (extra "web_url", named after "mVersion") into the app's
 * files and, with "isAutoInstall", opens the installer on it. While it runs it broadcasts
 * UPDATE_ACTION with "type" 3 and the bytes so far ("progress") of "filelength"; at the end type 0
 * when the package is there, 1 when the download failed.
 */
public class DownloadSoftService extends Service {

    /** The action MainActivity's download dialog listens for. */
    public static final String UPDATE_ACTION = "INTENT_ACTION_UPDATE";

    /**
     * Must equal the authority of the app's FileProvider declaration, or getUriForFile throws
     * IllegalArgumentException.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.taldabex.community.fileProvider";

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound; returning null refuses binding.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // Without an intent there is no URL to fetch, so this start is ended at once.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final String url = intent.getStringExtra("web_url");
        // A null version still gives a file name, community_null.apk, because string concatenation
        // turns null into "null".
        final String version = intent.getStringExtra("mVersion");
        final boolean autoInstall = intent.getBooleanExtra("isAutoInstall", false);
        // Network I/O on the main thread throws NetworkOnMainThreadException, so the transfer runs
        // on its own thread and onStartCommand returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File apk = download(url, new File(getFilesDir(), "community_" + version + ".apk"));
                // The final status goes out before the install, so listeners learn the result even
                // if no installer opens.
                sendType(apk != null ? 0 : 1);
                if (apk != null && autoInstall) {
                    install(apk);
                }
                stopSelf(startId);
            }
        }).start();
        // START_NOT_STICKY: if the process is killed mid-download, the system does not recreate
        // the service.
        return START_NOT_STICKY;
    }

    private File download(String url, File target) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // getContentLength returns -1 when the length is unknown or larger than
            // Integer.MAX_VALUE; listeners get that value as filelength.
            int length = connection.getContentLength();
            InputStream in = connection.getInputStream();
            // FileOutputStream truncates an existing file of the same name, so downloading the
            // same version again replaces the old file.
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                // Bytes written so far; for example, after three full 8192-byte reads progress is
                // 24576.
                int progress = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    progress += read;
                    // A broadcast goes out after every chunk, so a 10 MB file (10485760 bytes) at
                    // up to 8192 bytes a read sends at least 1280 progress intents.
                    Intent intent = new Intent(UPDATE_ACTION);
                    intent.putExtra("type", 3);
                    intent.putExtra("progress", progress);
                    intent.putExtra("filelength", length);
                    sendBroadcast(intent);
                }
            } finally {
                out.close();
                in.close();
            }
            return target;
        } catch (Exception e) {
            e.printStackTrace();
            // A failure removes the partial file, and null makes the caller broadcast type 1.
            target.delete();
            return null;
        } finally {
            if (connection != null) {
                // Runs on success and on failure alike, releasing the connection.
                connection.disconnect();
            }
        }
    }

    private void sendType(int type) {
        Intent intent = new Intent(UPDATE_ACTION);
        intent.putExtra("type", type);
        sendBroadcast(intent);
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri data;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            data = FileProvider.getUriForFile(this, FILE_PROVIDER_AUTHORITY, apk);
        } else {
            data = Uri.fromFile(apk);
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        // When no activity handles the intent, the exception is only logged and the worker thread
        // still reaches stopSelf.
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
