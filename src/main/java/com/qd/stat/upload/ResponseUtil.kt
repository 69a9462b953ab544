/*
 * Turns the server's JSON reply into an UploadCallback call. Code 200 calls onSuccess. Any other
 * code calls onError with data.message, or with an empty string. A reply without "code" reports
 * SERVICE_HAS_NO_CODE, and any parse error reports JSON_ERROR with the exception message.
 */
package com.qd.stat.upload

import org.json.JSONObject

class ResponseUtil {
    companion object {

        fun responseHandle(response: String, callback: UploadCallback) {
            try {
                val jsonObject = JSONObject(response)
                if (jsonObject.has("code")) {
                    // getInt also accepts a numeric string such as "200"; non-numeric values throw
                    // and end as JSON_ERROR.
                    val code = jsonObject.getInt("code")
                    if (code != 200) {
                        //send error message
                        if (jsonObject.has("data") && !jsonObject.isNull("data")) {
                            val data = jsonObject.getJSONObject("data")
                            if (data.has("message") && !data.isNull("message")) {
                                callback.onError(code, data.getString("message"))
                            } else {
                                callback.onError(code, "")
                            }
                        } else {
                            callback.onError(code, "")
                        }
                    } else {
                        //回调接口
                        callback.onSuccess()
                    }
                } else {
                    callback.onError(SERVICE_HAS_NO_CODE, "")
                }
            } catch (e: Exception) {
                callback.onError(JSON_ERROR, e.message)
            }
        }
    }

}
