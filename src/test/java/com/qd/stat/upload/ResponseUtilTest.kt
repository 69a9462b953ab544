/*
 * Feeds response strings to ResponseUtil.responseHandle and turns whichever UploadCallback method
 * it calls into a short string, so each case is one comparison.
 */
package com.qd.stat.upload

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** How the collector's answer decides an upload's outcome. */
@RunWith(RobolectricTestRunner::class)
class ResponseUtilTest {
    /**
     * Stays empty if no callback runs before responseHandle returns, which would fail every
     * comparison.
     */
    private fun outcome(response: String): String {
        var result = ""
        ResponseUtil.responseHandle(response, object : UploadCallback {
            override fun onSuccess() { result = "success" }
            override fun onError(code: Int, errMsg: String?) { result = "error $code $errMsg" }
            override fun onNetWorkError(code: Int) { result = "network $code" }
        })
        return result
    }

    @Test
    fun codeDecidesSuccessAndErrorsCarryTheServerMessage() {
        assertEquals("success", outcome("{\"code\":200}"))
        assertEquals("error 401 no key", outcome("{\"code\":401,\"data\":{\"message\":\"no key\"}}"))
        assertEquals("error 500 ", outcome("{\"code\":500}"))
        // A body with no code reports SERVICE_HAS_NO_CODE, and with no data message the text after
        // the code is empty.
        assertEquals("error $SERVICE_HAS_NO_CODE ", outcome("{\"data\":{}}"))
        // Only the second word, the code, is compared, so this passes whichever callback reports
        // JSON_ERROR.
        assertEquals(JSON_ERROR, outcome("<html>").split(" ")[1].toInt())
    }
}
