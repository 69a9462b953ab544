/*
 * A Handler bound to the given looper that keeps the default message handling.
 */
package com.qd.face.sdk.fragment

import android.os.Handler
import android.os.Looper
import android.os.Message

class MainHandler(looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
    }
}
