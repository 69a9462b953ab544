/*
 * Streams an OkHttp response body into a file, picking a directory and a name when none were
 * given. After each chunk it posts the bytes so far, the total, the fraction and the speed to the
 * callback through the main-thread handler. The finished File becomes the response's data.
 */
package com.selvevio.sdk.framework.http3.convert;

import android.os.Environment;
import android.text.TextUtils;

import com.selvevio.sdk.framework.http3.QDHttpClient;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.callback.QDAbsCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Writes the response body to a file and reports the download progress to the callback.
 */
public class FileConvert implements Converter<File> {

    private String destFileDir;
    private String destFileName;
    private QDAbsCallback callback;

    public FileConvert(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public void setCallback(QDAbsCallback callback) {
        this.callback = callback;
    }

    @Override
    public QDResponse<File> convertSuccess(QDResponse<File> qdResponse) throws Exception {
        Response response = qdResponse.getOkResponse();
        // Without a directory it uses the app's external Downloads dir when a context was set
        // through QDHttpClient.init and that dir is available, else the JVM temp dir. The choice
        // is stored in the field, so later calls on this converter reuse it.
        if (TextUtils.isEmpty(destFileDir)) {
            File dir = QDHttpClient.getContext() != null ? QDHttpClient.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) : null;
            destFileDir = dir != null ? dir.getAbsolutePath() : System.getProperty("java.io.tmpdir");
        }
        if (TextUtils.isEmpty(destFileName)) {
            String path = response.request().url().encodedPath();
            // The name falls back to the last url path segment, so /files/a.apk gives a.apk. A
            // path ending in '/' gives an empty name, and a timestamped name is used instead.
            destFileName = path.substring(path.lastIndexOf('/') + 1);
            if (TextUtils.isEmpty(destFileName)) destFileName = "download_" + System.currentTimeMillis();
        }
        File dir = new File(destFileDir);
        if (!dir.exists()) dir.mkdirs();
        // A file of the same name is truncated and overwritten by the FileOutputStream.
        File file = new File(dir, destFileName);
        ResponseBody body = response.body();
        // contentLength is -1 when the length is unknown, and the reported fraction is then 0.
        final long total = body.contentLength();
        long written = 0;
        long start = System.currentTimeMillis();
        byte[] buffer = new byte[8192];
        InputStream is = body.byteStream();
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(file);
        } catch (Exception e) {
            // The finally below is not reached yet, so the body stream must be closed here before
            // rethrowing.
            is.close();
            throw e;
        }
        try {
            int len;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                written += len;
                // Each posted Runnable runs later on the main thread, so it captures this chunk's
                // count rather than the running total.
                final long finalWritten = written;
                // Clamped to 1 ms to avoid division by zero. Speed is bytes per second: 16384
                // bytes after 500 ms gives 32768.
                long elapsed = Math.max(1, System.currentTimeMillis() - start);
                final long speed = finalWritten * 1000 / elapsed;
                if (callback != null) {
                    QDHttpClient.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDownloadProgress(finalWritten, total, total > 0 ? finalWritten * 1.0f / total : 0f, speed);
                        }
                    });
                }
            }
            fos.flush();
        } finally {
            is.close();
            fos.close();
        }
        qdResponse.setData(file);
        return qdResponse;
    }
}
