/*
 * Callback with one no-argument method, onReload, for retrying.
 */
package com.qd.face.sdk.callback

/**
 * 重试回调
 * **/
interface OnReloadCallback {

    fun onReload()

}
