/*
 * Performs one upload on whichever thread runs it. It opens an HTTP or HTTPS connection to the
 * request URL and POSTs the gzip-compressed text "body=..." with the caller's headers. It then
 * reads the whole reply. A 200 reply goes to ResponseUtil.responseHandle, which picks the
 * UploadCallback method. Another status it can read goes to onNetWorkError with that status. Any
 * exception is reported as NETWORK_ERROR. An opened connection is disconnected at the end.
 */
package com.qd.stat.upload

import com.qd.stat.upload.bean.RequestData
import com.qd.stat.upload.https.createSSLSocketFactory
import com.qd.stat.utils.logD
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.GZIPOutputStream
import javax.net.ssl.HttpsURLConnection

class PostRunnable(
    private val requestData: RequestData,
    private val callback: UploadCallback
) :
    Runnable {
    val TAG = "PostRunnable"
    val CONNECT_TIME = 15 * 1000
    /**
     * Joins the lines without their terminators, so "a\nb" becomes "ab"; use closes the reader and
     * with it the stream.
     */
    private fun convertStreamToString(inputStrem: InputStream): String {
        val reader = BufferedReader(InputStreamReader(inputStrem))
        return reader.use { r ->
            val sb = StringBuilder()
            var line: String? = ""
            do {
                line = r.readLine()
                line?.let {
                    sb.append(it)
                }
            } while (line != null)
            sb.toString()
        }
    }

    override fun run() {
        var connection: HttpURLConnection? = null
        try {
            val url = URL(requestData.url)
            val s = requestData.url as String
            if (s.startsWith("https")) {
                connection = url.openConnection() as HttpsURLConnection
                // createSSLSocketFactory can return null; HttpsURLConnection rejects a null
                // factory with IllegalArgumentException, which ends in the catch below.
                connection.sslSocketFactory = createSSLSocketFactory()
            } else {
                connection = url.openConnection() as HttpURLConnection
            }
            connection!!.doInput = true
            connection.doOutput = true
            connection.requestMethod = "POST"
            val headers = requestData.headers
            if (headers != null&&headers.isNotEmpty()) {
                for ((key, value) in headers) {
                    connection.setRequestProperty(key, value)
                }
            }
            logD(TAG, "url==" + requestData.url)
            logD(TAG, "method: " + connection.requestMethod)
            // Set after the caller's headers, so it replaces any Content-Encoding they supplied;
            // every request property has to be set before connect().
            connection.setRequestProperty("Content-Encoding", "gzip")
            connection.useCaches = false
            connection.instanceFollowRedirects = false
            connection.connectTimeout = CONNECT_TIME
            connection.readTimeout = CONNECT_TIME
            connection.connect()
            val outputStream = connection.outputStream
            // A null body still becomes the text "body=null"; the whole payload is compressed in
            // memory before anything is written.
            val s3 = "body=" + requestData.body
            logD(TAG, "body===  $s3")
            val bytes = s3.toByteArray(charset("utf-8"));
            logD(TAG, "length before  : " + bytes.size)
            val byteArrayOutputStream = ByteArrayOutputStream();
            val gzip = GZIPOutputStream(byteArrayOutputStream);
            gzip.write(bytes);
            gzip.close();
            logD(TAG, "length end : " + byteArrayOutputStream.toByteArray().size)
            outputStream.use {
                it.write(byteArrayOutputStream.toByteArray())
                it.flush()
            }
            // The stream is read before responseCode, so a status of 400 or above makes
            // getInputStream throw, and such replies reach the catch as NETWORK_ERROR instead of
            // their own status.
            val inputStream = connection.inputStream
            val s1 = convertStreamToString(inputStream)
            inputStream.close()
            val responseCode = connection.responseCode
            logD(TAG, "responseCode===$responseCode")
            if (200 == responseCode) {
                logD(TAG, s1)
                ResponseUtil.responseHandle(s1, callback)
            } else {
                callback.onNetWorkError(responseCode)
            }
        } catch (e: Exception) {
            logD(TAG, "error: " + e.message)
            callback.onNetWorkError(NETWORK_ERROR)
        } finally {
            connection?.disconnect()
        }


    }
}
