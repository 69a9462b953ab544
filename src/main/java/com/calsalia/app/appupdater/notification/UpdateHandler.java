/*
 * Abstract receiver for a download's start, progress, finished file and failure; init stores the
 * context and config for subclasses, so it must run before any callback uses them.
 */
package com.calsalia.app.appupdater.notification;

import android.content.Context;

import com.calsalia.app.appupdater.AppUpdateConfig;

import java.io.File;

public abstract class UpdateHandler {
    protected Context context;
    protected AppUpdateConfig config;

    public void init(Context context, AppUpdateConfig config) {
        this.context = context;
        this.config = config;
    }

    public abstract void onProgress(int progress, int total);

    public abstract void onStart();

    public abstract void onFinish(File file);

    public abstract void onError();
}
