/*
 * Asks the system media scanner to index a file, or every file found beneath a directory. scan
 * stores the target and opens the MediaScannerConnection; the work starts only in the
 * onMediaScannerConnected callback, which reads the stored fields.
 */
package com.taldabex.image.gallery.model;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

/**
 * service to scan media file
 */
public class MediaScanner {
    private static final String emptyTag = "";
    private ScanClient client = null;

    /**
     * Written by scan and read later in the connection callback, so the values must be set before
     * connect is called.
     */
    private File pendingFile = null;
    private String scanPath = null;

    private MediaScannerConnection connection = null;

    public MediaScanner(Context context) {
        this.client = new ScanClient();

        if (connection == null) {
            connection = new MediaScannerConnection(context, client);
        }
    }

    /**
     * Only records the target and connects; scanning is asynchronous and begins when the
     * connection reports it is ready.
     */
    public void scan(File file, String tag) {
        this.pendingFile = file;
        this.scanPath = tag;
        connection.connect();
    }

    /**
     * Local class ScanClient implements MediaScannerConnectionClient
     *
     * @see MediaScannerConnection.MediaScannerConnectionClient
     */
    class ScanClient implements MediaScannerConnection.MediaScannerConnectionClient {

        /**
         * Files are handed to the scanner; directories are walked depth-first; a null listFiles
         * result stops that branch.
         */
        private void scanRecursively(File file, String tag) {
            if (file.isFile()) {
                connection.scanFile(file.getAbsolutePath(), null);
                return;
            }
            if (file.listFiles() == null) {
                return;
            }
            for (File child : file.listFiles()) {
                scanRecursively(child, tag);
            }
        }

        @Override
        public void onMediaScannerConnected() {
            // Nothing is scanned when the connection opens without a pending target.
            if (pendingFile == null) {
                return;
            }
            scanRecursively(pendingFile, scanPath);
        }

        /**
         * Disconnects as soon as any completed scan is reported.
         */
        @Override
        public void onScanCompleted(String path, Uri uri) {
            connection.disconnect();
        }
    }
}
