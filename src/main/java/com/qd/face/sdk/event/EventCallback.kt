/*
 * Listener that EventBus stores under key and calls with dispatched pairs.
 */
package com.qd.face.sdk.event

interface EventCallback {

    /**
     * 监听key
     * **/
    val key: String

    /**
     * 监听事件回调
     * **/
    fun onEvent(vararg params: Pair<String, Any>)
}
