package com.qd.face.sdk.utils

import android.util.Log

/**
 * SDK log: debug and info lines need debug on; setEnabled turns every line off (the production
 * host does so).
 */
object Logger {

    private var debug = false

    private var enabled = true

    @JvmStatic
    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    @JvmStatic
    fun log(tag: String, msg: String?) {
        if (enabled && debug) Log.d(tag, msg ?: "")
    }

    @JvmStatic
    fun debug(tag: String, msg: String?) {
        if (enabled && debug) Log.d(tag, msg ?: "")
    }

    @JvmStatic
    fun info(tag: String, msg: String?) {
        if (enabled && debug) Log.i(tag, msg ?: "")
    }

    @JvmStatic
    fun error(tag: String, msg: String?) {
        if (enabled) Log.e(tag, msg ?: "")
    }
}
