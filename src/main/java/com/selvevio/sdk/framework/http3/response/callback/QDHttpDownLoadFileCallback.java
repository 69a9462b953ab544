/*
 * Converts a download response into a File. It hands the response to a FileConvert built from the
 * DownLoadRequest's destination directory and file name, then closes the OkHttp response.
 */
package com.selvevio.sdk.framework.http3.response.callback;

import com.selvevio.sdk.framework.http3.convert.FileConvert;
import com.selvevio.sdk.framework.http3.request.DownLoadRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;

import java.io.File;

public abstract class QDHttpDownLoadFileCallback extends QDAbsCallback<File> {


    private FileConvert convert;

    public QDHttpDownLoadFileCallback() {
    this(null);
    }

    public QDHttpDownLoadFileCallback(String destFileName) {
        this(null,destFileName);
    }

    public QDHttpDownLoadFileCallback(String destFileDir, String destFileName) {
    }

    @Override
    public QDResponse<File> convertSuccess(QDResponse<File> qdResponse) throws Exception {
        // The cast requires the response's request to be a DownLoadRequest; any other type throws
        // ClassCastException out of convertSuccess.
        DownLoadRequest downLoadRequest = (DownLoadRequest) qdResponse.getBaseRequest();
        convert = new FileConvert(downLoadRequest.getDestFileDir(), downLoadRequest.getDestFileName());
        convert.setCallback(this);
        QDResponse<File> convertResponse = convert.convertSuccess(qdResponse);
        // Runs only if the conversion did not throw.
        convertResponse.getOkResponse().close();
        return convertResponse;
    }
}
