/*
 * Keeps the first Context passed to init for SDK-wide access, also as an Application.
 */
package com.qd.face.sdk.provider

import android.app.Application
import android.content.Context

class AppContextHolder private constructor() {

    companion object {

        var context: Context? = null

        lateinit var mAppContext: Application
            internal set

        fun init(context: Context) {
            // Later calls are ignored, and the cast throws if the first context is not an
            // Application.
            if (AppContextHolder.context == null) {
                AppContextHolder.context = context
                mAppContext = context as Application
            }
        }

    }

}
