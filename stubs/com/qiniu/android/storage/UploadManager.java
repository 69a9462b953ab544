// Stand-in for the Qiniu cloud storage SDK (com.qiniu.android): posts the file (or bytes) with its
// key and token as a multipart form to the zone's address, off the main thread, and reports the answer on
// the main thread.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Each put makes one multipart form POST on a new thread, using an OkHttp client built from the
 * configuration's timeouts. Unlike the Qiniu SDK, it does no retries and no chunked upload.
 */
public final class UploadManager {
    private final Configuration configuration;
    private final OkHttpClient client;

    public UploadManager(Configuration configuration) {
        this.configuration = configuration;
        client = new OkHttpClient.Builder()
                .connectTimeout(configuration.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(configuration.responseTimeout, TimeUnit.SECONDS)
                .build();
    }

    public void put(File file, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        put(file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file), key, token, handler, options);
    }

    public void put(byte[] data, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        put(key, RequestBody.create(MediaType.parse("application/octet-stream"), data == null ? new byte[0] : data), key, token, handler, options);
    }

    private void put(final String fileName, final RequestBody file, final String key, final String token, final UpCompletionHandler handler, final UploadOptions options) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            ResponseInfo info;
            JSONObject json = null;
            try {
                // The signal is asked only once, before sending. A cancelled upload is reported as
                // statusCode -1 with error "cancelled", where Qiniu reports its Cancelled code,
                // -2.
                if (options != null && options.cancellationSignal != null && options.cancellationSignal.isCancelled()) {
                    throw new java.io.IOException("cancelled");
                }
                RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("token", token)
                        .addFormDataPart("key", key)
                        .addFormDataPart("file", fileName, file)
                        .build();
                Request request = new Request.Builder().url(configuration.zone.getUploadUrl()).post(body).build();
                try (Response response = client.newCall(request).execute()) {
                    String text = response.body() == null ? "" : response.body().string();
                    json = text.isEmpty() ? null : new JSONObject(text);
                    String error = response.isSuccessful() ? null : (json != null && json.has("error") ? json.getString("error") : "HTTP " + response.code());
                    info = new ResponseInfo(response.code(), error);
                }
            } catch (Exception e) {
                info = new ResponseInfo(-1, String.valueOf(e.getMessage()));
            }
            final ResponseInfo result = info;
            final JSONObject answer = json;
            main.post(() -> handler.complete(key, result, answer));
        }).start();
    }
}
