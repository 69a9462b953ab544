/*
 * Callback handed a received message as one key-value pair.
 */
package com.qd.face.sdk.callback

/**
 * 消息接收回调
 * **/
interface OnMessageCallback {

    fun onMessageReceiver(pair: Pair<String, Any>)

}
