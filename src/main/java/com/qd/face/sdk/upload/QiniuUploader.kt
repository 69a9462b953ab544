/*
 * Uploads a file through the Qiniu UploadManager and reports either a URL or an error message
 * through two callbacks. createInstance must run before upload, because upload reads the lateinit
 * singleton. Each instance builds its UploadManager once, with HTTPS, a fixed zone and set
 * timeouts. The completion handler turns the library's result into exactly one callback call.
 */
package com.qd.face.sdk.upload

import com.qiniu.android.common.FixedZone
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import org.json.JSONObject
import java.io.File

class QiniuUploader private constructor() {

    private val uploader: UploadManager = run {
        val configuration = Configuration.Builder()
            .connectTimeout(60)
            .useHttps(true)
            .responseTimeout(60)
            .zone(FixedZone.zone0)
            .build()
        UploadManager(configuration)
    }

    companion object {
        private lateinit var mInstance: QiniuUploader

        fun createInstance() {
            mInstance = QiniuUploader()
        }

        fun upload(data: File, key: String, token: String, host: String, success: (String) -> Unit, error: (String) -> Unit) {
            mInstance.uploadFile(data, key, token, host, success, error)
        }
    }

    private fun uploadFile(data: File, key: String, token: String, host: String, success: (String) -> Unit, error: (String) -> Unit) {
        try {
            // The trailing null is the upload options. An exception thrown here is only printed,
            // so neither callback runs.
            uploader.put(data, key, token, UploadCompletionHandler(error, success, host, key), null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private class UploadCompletionHandler(private val onError: (String) -> Unit, private val onSuccess: (String) -> Unit, private val host: String, private val key: String) : UpCompletionHandler {
        override fun complete(uploadKey: String?, info: ResponseInfo?, response: JSONObject?) {
            when {
                // A missing ResponseInfo is reported as an error with an empty message.
                info == null -> onError("")
                info.isOK -> onSuccess("http://$host/$key")
                else -> onError(info.error)
            }
        }
    }
}
