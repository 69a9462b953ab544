package com.qd.face.sdk.upload

import com.qiniu.android.http.m
import g.i.a.c.c_2
import g.i.a.d.i_2
import g.i.a.d.l
import org.json.JSONObject
import java.io.File

/**
 * createInstance must run before upload, or reading the lateinit mInstance throws. Calling it
 * again replaces the instance.
 */
class QiniuUploader private constructor() {

    private val uploader: l = run {
        val configuration = g.i.a.d.a.b()
            .p(60)
            .z(true)
            .w(60)
            .A(c_2.c)
            .n()
        l(configuration)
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
            uploader.g(data, key, token, UploadCompletionHandler(error, success, host, key), null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private class UploadCompletionHandler(private val onError: (String) -> Unit, private val onSuccess: (String) -> Unit, private val host: String, private val key: String) : i_2 {
        override fun a(uploadKey: String?, info: m?, response: JSONObject?) {
            when {
                // A null info is reported as an error with an empty message.
                info == null -> onError("")
                // The URL is built from the given host and key, not from the response.
                info.l() -> onSuccess("http://$host/$key")
                else -> onError(info.e)
            }
        }
    }
}
