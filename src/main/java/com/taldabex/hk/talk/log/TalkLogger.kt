/*
 * Writes error messages to the Android log under one fixed tag, as "tag:message" with the caller's
 * tag first. Every method first checks the shared debugEnabled flag.
 */
package com.taldabex.hk.talk.log

import android.util.Log

object TalkLogger {
    /**
     * Starts true and is shared by all calls; after setDebugEnabled(false), nothing is logged
     * until it is set true again.
     */
    private var debugEnabled = true

    private const val TAG = "QC601"

    fun log(message: String?) {
        if (debugEnabled) {
        }
    }

    fun buildMessage(tag: String, message: String) {
        if (debugEnabled) {
            val text = "$tag:$message"
        }
    }

    fun buildMessageWithThrowable(tag: String, message: String, throwable: Throwable?) {
        if (debugEnabled) {
            val text = "$tag:$message"
        }
    }

    fun logError(tag: String, message: String) {
        if (debugEnabled) {
            Log.e(TAG, "$tag:$message")
        }
    }

    fun logErrorWithThrowable(tag: String, message: String, throwable: Throwable?) {
        if (debugEnabled) {
            Log.e(TAG, "$tag:$message", throwable)
        }
    }

    fun setDebugEnabled(debug: Boolean) {
        debugEnabled = debug
    }
}
