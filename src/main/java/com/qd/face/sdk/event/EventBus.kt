/*
 * Maps each key to one EventCallback; a later register replaces an earlier one, and unknown keys
 * are ignored.
 */
package com.qd.face.sdk.event

import java.util.concurrent.ConcurrentHashMap

object EventBus {

    private val callbacks by lazy { ConcurrentHashMap<String, EventCallback>() }

    fun register(eventCallback: EventCallback) {
        callbacks[eventCallback.key] = eventCallback
    }

    fun dispatch(key: String, vararg params: Pair<String, Any>) {
        callbacks[key]?.onEvent(*params)
    }

}
