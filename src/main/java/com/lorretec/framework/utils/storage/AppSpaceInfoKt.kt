/*
 * Reads this application's storage usage through StorageStatsManager and hands the sizes to a
 * callback as display strings. The extension gets the manager and queries stats for this package
 * on the default volume for the current user. It formats each byte count with Formatter and calls
 * the callback once. If the manager is null, it logs an error tagged with the receiver's class
 * name and returns without calling the callback.
 */
package com.lorretec.framework.utils.storage

import android.app.Application
import android.app.usage.StorageStatsManager
import android.content.Context
import android.os.Build
import android.os.Process
import android.os.storage.StorageManager
import android.text.format.Formatter
import android.util.Log
import androidx.annotation.RequiresApi

/**
 * The space to be used by the application
 * @param info AppSpaceInfo
 */
@RequiresApi(Build.VERSION_CODES.O)
inline fun <reified T: Application> T.appSpaceInfo(info: (AppSpaceInfo) -> Unit) {
    val storageStatsManager: StorageStatsManager? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getSystemService(StorageStatsManager::class.java)
        } else {
            getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
        }
    if (storageStatsManager == null) {
        Log.e(T::class.simpleName, "can't get StorageStatsManager")
        return
    }
    val storageStats = storageStatsManager.queryStatsForPackage(
        StorageManager.UUID_DEFAULT,
        packageName,
        Process.myUserHandle()
    )
    // Total is app bytes plus data bytes; for example, 40 MB of app and 10 MB of data formats as
    // about 50 MB.
    val appTotalSize = Formatter.formatFileSize(this, storageStats.appBytes + storageStats.dataBytes)
    val appCacheSize = Formatter.formatFileSize(this, storageStats.cacheBytes)
    val appDataSize = Formatter.formatFileSize(this, storageStats.dataBytes)
    info(AppSpaceInfo(appTotalSize, appCacheSize, appDataSize))
}
