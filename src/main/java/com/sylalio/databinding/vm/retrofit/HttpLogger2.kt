/*
 * Sends every OkHttp logging line to Logcat at error level under one tag.
 */
package com.sylalio.databinding.vm.retrofit

import android.util.Log
import okhttp3.logging.HttpLoggingInterceptor

object HttpLogger2 : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Log.e("HTTP 日志", message)
    }
}
