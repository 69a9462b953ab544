/*
 * Holds an app's total, cache and data sizes as preformatted strings, with a readable toString.
 */
package com.lorretec.framework.utils.storage

/**
 * 应用的空间信息
 */
data class AppSpaceInfo(
    val appTotalSize: String,
    val appCacheSize: String,
    val appDataSize: String
) {
    override fun toString(): String {
        return "AppSpaceInfo(appTotalSize=$appTotalSize, appCacheSize=$appCacheSize, appDataSize=$appDataSize)"
    }
}
