/*
 * A started, unbound service whose only work is to pass the AppUpdateConfig from its start intent
 * to the UpdateManager downloader, with the service itself as context.
 */
package com.calsalia.app.appupdater.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.calsalia.app.appupdater.AppUpdateConfig;
import com.calsalia.app.appupdater.manager.UpdateManager;

/**
 * 描述:应用内更新service
 */
public class AppUpdaterDownloadService extends Service {
    private final static String TAG = "AppUpdateService";

    public AppUpdaterDownloadService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // Returning super's value keeps Service's default sticky start mode, under which the
        // system may restart the service with a null intent; such starts do nothing here.
        if (intent != null ) {
            AppUpdateConfig appUpdateConfig = intent.getParcelableExtra("app_update_config");
            UpdateManager.getInstance().getDownloader().download(this,appUpdateConfig);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

}
