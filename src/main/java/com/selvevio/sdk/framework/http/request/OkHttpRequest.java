/*
 * Builder collects url, tag, params, headers, secure transport, download target and files; each
 * terminal call builds an OkHttp 2 Request through requestBuilder and hands it to enqueue, which
 * runs it on OkHttp's threads and posts the callbacks through OkHttpClientManager's main-thread
 * Handler. post first passes a copy of the params through secureParams, download streams the body
 * to a file in saveFile, and upload wraps its multipart body in ProgressBody.
 */
package com.selvevio.sdk.framework.http.request;

import android.text.TextUtils;
import android.util.Pair;

import com.selvevio.sdk.framework.application.BaseGlobal;
import com.selvevio.sdk.framework.http.callback.OkResultCallback;
import com.selvevio.sdk.framework.http.manager.OkHttpClientManager;
import com.selvevio.sdk.framework.http3.secure.ISecureTransportService;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * One request of the OkHttp 2 layer (GET, form POST, download to a file, multipart upload).
 * Every event reaches the OkResultCallback on the main thread: onStartCallBack, the progress,
 * then onError or onResponse with the body text (for a download: the saved file's path).
 * A POST with a secure transport sends its "body" param encoded (outside debug mode, with the
 * raw key in the "transport-security-token" header) and, when the transport asks for it, signed.
 */
public class OkHttpRequest {

    /**
     * Every uploaded file part is sent with this type, whatever the file holds.
     */
    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    /**
     * saveFile reads destFileDir and destFileName from here only when the response arrives, so the
     * Builder has to keep those values until the download ends.
     */
    private final Builder builder;

    private OkHttpRequest(Builder builder) {
        this.builder = builder;
    }

    /**
     * get, post, download and upload each make a new OkHttpRequest over this Builder and send it
     * at once, so one Builder can send several requests sharing its fields.
     */
    public static class Builder {
        private String url;
        private Object tag;
        private Map<String, String> params;
        private Map<String, String> headers;
        private ISecureTransportService secureTransport;
        private String destFileDir;
        private String destFileName;
        private Pair<String, File>[] files;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Appended to the url by get and download, sent as form fields by post and as form-data
         * parts by upload; post and upload leave out entries with a null key or value.
         */
        public Builder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        /**
         * Replace all the request's headers; each name and value must be non-null, since OkHttp's
         * header builder rejects null.
         */
        public Builder headers(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder addSecureTransport(ISecureTransportService secureTransport) {
            this.secureTransport = secureTransport;
            return this;
        }

        public Builder destFileDir(String destFileDir) {
            this.destFileDir = destFileDir;
            return this;
        }

        /**
         * When empty, the last segment of the url's encoded path is used: ".../files/a%20b.pdf"
         * saves as "a%20b.pdf".
         */
        public Builder destFileName(String destFileName) {
            this.destFileName = destFileName;
            return this;
        }

        /**
         * Pairs of form field name and file; the file's own name goes in the part.
         */
        public Builder files(Pair<String, File>[] files) {
            this.files = files;
            return this;
        }

        public OkHttpRequest get(OkResultCallback callback) {
            OkHttpRequest request = new OkHttpRequest(this);
            request.enqueue(request.requestBuilder(OkHttpClientManager.getInstance().getHttpUrlForGet(params, url)).get().build(), callback, false);
            return request;
        }

        public OkHttpRequest post(OkResultCallback callback) {
            OkHttpRequest request = new OkHttpRequest(this);
            Request.Builder rb = request.requestBuilder(url);
            Map<String, String> body = request.secureParams(rb);
            if (body == null) {
                // Encoding failed: nothing is sent, and the callback sees onError and
                // onEndCallBack without onStartCallBack, since enqueue is never reached.
                request.sendError(rb.build(), new IOException("secure transport encoding failed"), callback);
                return request;
            }
            FormEncodingBuilder form = new FormEncodingBuilder();
            for (Map.Entry<String, String> entry : body.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) form.add(entry.getKey(), entry.getValue());
            }
            request.enqueue(rb.post(form.build()).build(), callback, false);
            return request;
        }

        public OkHttpRequest download(OkResultCallback callback) {
            OkHttpRequest request = new OkHttpRequest(this);
            request.enqueue(request.requestBuilder(OkHttpClientManager.getInstance().getHttpUrlForGet(params, url)).get().build(), callback, true);
            return request;
        }

        public OkHttpRequest upload(final OkResultCallback callback) {
            final OkHttpRequest request = new OkHttpRequest(this);
            // Params come first, then the files in array order.
            MultipartBuilder multipart = new MultipartBuilder().type(MultipartBuilder.FORM);
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) multipart.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
            if (files != null) {
                for (Pair<String, File> file : files) {
                    // The file is read only when the body is written during the call.
                    multipart.addFormDataPart(file.first, file.second.getName(), RequestBody.create(MEDIA_TYPE_STREAM, file.second));
                }
            }
            Request.Builder rb = request.requestBuilder(url);
            // the multipart body sets its own Content-Type with the boundary
            rb.removeHeader("Content-Type");
            request.enqueue(rb.post(new ProgressBody(multipart.build(), callback)).build(), callback, false);
            return request;
        }
    }

    private Request.Builder requestBuilder(String url) {
        // The tag is what OkHttpClientManager.cancelTag matches.
        Request.Builder rb = new Request.Builder().url(url).tag(builder.tag);
        if (builder.headers != null) {
            Headers.Builder hb = new Headers.Builder();
            for (Map.Entry<String, String> entry : builder.headers.entrySet()) {
                hb.add(entry.getKey(), entry.getValue());
            }
            rb.headers(hb.build());
        }
        return rb;
    }

    private Map<String, String> secureParams(Request.Builder rb) {
        // A LinkedHashMap copy leaves the caller's map untouched and keeps its order, which the
        // sign step iterates.
        Map<String, String> body = builder.params == null ? new LinkedHashMap<String, String>() : new LinkedHashMap<>(builder.params);
        ISecureTransportService secure = builder.secureTransport;
        if (secure == null) return body;
        // BaseGlobal.DEBUG is read when post runs; in debug mode the body stays plain text but may
        // still be signed.
        if (!BaseGlobal.DEBUG && body.get("body") != null) {
            try {
                String origin = secure.getSecretkey();
                // The key from getSecretkey goes out raw in the header, while its decoded form
                // encodes the body.
                String encoded = secure.encodeContent(body.get("body"), secure.decodeSecretkey(origin));
                body.put("body", encoded);
                rb.header("transport-security-token", origin);
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception here becomes null, which post reports as an error.
                return null;
            }
        }
        // Each param, the encoded body included, becomes a one-value list; signCode is added
        // afterwards, so it is not itself signed. Example: body and uid are signed, and the form
        // then carries body, uid and signCode.
        if (secure.isNeedSign()) {
            LinkedHashMap<String, List<String>> signParams = new LinkedHashMap<>();
            for (Map.Entry<String, String> entry : body.entrySet()) {
                List<String> values = new ArrayList<>();
                values.add(entry.getValue());
                signParams.put(entry.getKey(), values);
            }
            body.put("signCode", secure.getSignCode(signParams));
        }
        return body;
    }

    private void enqueue(final Request request, final OkResultCallback callback, final boolean toFile) {
        final OkHttpClientManager manager = OkHttpClientManager.getInstance();
        // Posted before the call is queued, so it sits ahead of any result the network thread
        // posts to the same Handler and onStartCallBack runs first.
        manager.getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onStartCallBack(request);
            }
        });
        // OkHttp runs the call and both methods below on its own threads; everything meant for the
        // caller is posted to the main Handler.
        manager.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failed, IOException e) {
                sendError(failed, e, callback);
            }

            @Override
            public void onResponse(final Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // Closing the unread body frees the connection; a 404 reaches onError as
                        // an IOException "http status 404".
                        response.body().close();
                        sendError(request, new IOException("http status " + response.code()), callback);
                        return;
                    }
                    // Read here, off the main thread, because reading the body does network I/O; a
                    // body reads only once, so the Response handed to onResponse is already
                    // consumed.
                    final String result = toFile ? saveFile(response, callback) : response.body().string();
                    manager.getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(response, result);
                            callback.onEndCallBack();
                        }
                    });
                } catch (IOException e) {
                    // A read or file write failing with IOException goes to onError instead.
                    sendError(request, e, callback);
                }
            }
        });
    }

    /**
     * Error paths end, like the success path, with onEndCallBack on the main thread.
     */
    private void sendError(final Request request, final Exception e, final OkResultCallback callback) {
        OkHttpClientManager.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
                callback.onEndCallBack();
            }
        });
    }

    private String saveFile(Response response, final OkResultCallback callback) throws IOException {
        String name = builder.destFileName;
        if (TextUtils.isEmpty(name)) {
            String path = response.request().httpUrl().encodedPath();
            name = path.substring(path.lastIndexOf('/') + 1);
        }
        // destFileDir must be set for a download.
        File dir = new File(builder.destFileDir);
        if (!dir.exists()) dir.mkdirs();
        File file = new File(dir, name);
        // contentLength is -1 when the server sends no length; progress then stays 0 for every
        // chunk.
        final long total = response.body().contentLength();
        InputStream is = response.body().byteStream();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            long sum = 0;
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // A fraction, not a percent: a 20000-byte body read as 8192, 8192 and 3616 bytes
                // reports 0.4096, 0.8192 and 1.0.
                final float progress = total > 0 ? sum * 1.0f / total : 0f;
                OkHttpClientManager.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.inProgress(total, progress);
                    }
                });
            }
            fos.flush();
        } finally {
            // Closed even when reading or writing fails; an IOException still reaches enqueue's
            // catch.
            is.close();
            if (fos != null) fos.close();
        }
        return file.getAbsolutePath();
    }

    /** Multipart body that reports the share written so far to the callback's inProgress(float). */
    private static class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final OkResultCallback callback;

        ProgressBody(RequestBody delegate, OkResultCallback callback) {
            this.delegate = delegate;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // With an unknown length (-1) every report is 0.
            final long total = contentLength();
            // A new counting sink per writeTo call, so a body written again counts from zero.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written = 0;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    // byteCount is a buffered chunk passed down by the outer buffer, not a single
                    // byte.
                    written += byteCount;
                    final float progress = total > 0 ? written * 1.0f / total : 0f;
                    OkHttpClientManager.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.inProgress(progress);
                        }
                    });
                }
            });
            delegate.writeTo(counting);
            // Without this flush the last buffered bytes would stay in the counting buffer,
            // neither sent nor counted.
            counting.flush();
        }
    }
}
