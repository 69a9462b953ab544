/*
 * Single no-argument callback signalling that something has finished.
 */
package com.qd.face.sdk.callback

/**
 * 结束回调
 * **/
interface FinishCallback {

    fun onFinish()

}
