/*
 * Sends one prepared RequestData and reports the outcome to an UploadCallback.
 */
package com.qd.stat.upload

import com.qd.stat.upload.bean.RequestData

interface IUploadManager {
    fun upload(requestData: RequestData, callback: UploadCallback)
}
