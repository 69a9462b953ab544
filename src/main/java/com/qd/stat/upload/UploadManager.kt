/*
 * Hands each upload to the shared single-thread executor as a PostRunnable while IS_OPEN_UPLOAD is
 * true; otherwise it drops the upload without calling the callback.
 */
package com.qd.stat.upload

import com.qd.stat.upload.bean.RequestData

class UploadManager : IUploadManager {
    override fun upload(requestData: RequestData, callback: UploadCallback) {
        if (IS_OPEN_UPLOAD){
            var runnable = PostRunnable(requestData,callback)
            NetThreadManager.execute(runnable)
        }
    }
}
