package com.qd.stat.upload

/**
 * Outcome of one upload: onSuccess when the server answers code 200, onError with the server's
 * code (or JSON_ERROR, SERVICE_HAS_NO_CODE), onNetWorkError with the HTTP status or NETWORK_ERROR.
 */
interface UploadCallback {
    fun onSuccess()

    fun onError(code: Int, errMsg: String?)

    fun onNetWorkError(code: Int)
}
