/*
 * Receives a download's start, progress as has of total, and its file or failure.
 */
package com.calsalia.app.appupdater.callback;

import androidx.annotation.NonNull;

import java.io.File;

public interface DownloadListener {
    void onStart();

    void onProgress(int has, int total);

    void onSuccess(@NonNull File file);

    void onFail(Exception e);
}
