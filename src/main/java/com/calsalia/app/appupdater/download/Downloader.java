/*
 * Contract for starting a download, given a Context and a non-null AppUpdateConfig.
 */
package com.calsalia.app.appupdater.download;

import android.content.Context;

import androidx.annotation.NonNull;

import com.calsalia.app.appupdater.AppUpdateConfig;

public interface Downloader {
    void download(Context context, @NonNull final AppUpdateConfig cfg);
}
