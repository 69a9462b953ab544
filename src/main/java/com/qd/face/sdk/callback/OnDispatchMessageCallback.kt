/*
 * Callback handed a dispatched message as one key-value pair.
 */
package com.qd.face.sdk.callback

/**
 * 消息分发回调
 * **/
interface OnDispatchMessageCallback {

    fun onDispatchMessage(pair: Pair<String, Any>)

}
