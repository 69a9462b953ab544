/*
 * Picks the test or live base URL from the app's debuggable flag and passes it to the callback as
 * soon as an instance is built, which only initialize does.
 */
package com.sylalio.databinding.vm

import android.content.Context
import android.content.pm.ApplicationInfo

class ApiConfig private constructor(private val context: Context, private val initApi: (String) -> Unit) {

    // Debuggable builds use the test server.
    private var baseUrl: String =
        if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) TEST_BASE_URL else BASE_URL

    companion object {
        const val TEST_BASE_URL = "https://test.shop.example/"
        const val BASE_URL = "https://shop.example/"
        private var instance: ApiConfig? = null

        fun initialize(context: Context, initApi:(String) -> Unit) {
            ApiConfig(context, initApi)
        }
    }

    /**
     * Runs after baseUrl's initializer because it comes later in the class body, so the callback
     * receives the chosen URL.
     */
    init {
        initApi(baseUrl)
    }
}
