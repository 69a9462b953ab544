/*
 * OkHttp interceptor that gzip-compresses a request body only when the request opts in with the
 * qdGzip header set to "1". Requests with no body, or that already carry a Content-Encoding
 * header, pass through unchanged. Opted-in requests get Content-Encoding: gzip and lose the opt-in
 * header. Their body is wrapped so that it is compressed while it is being written.
 */
package com.taldabex.community.framework.http.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * @aim  请求参数gzip压缩
 */

public class GzipRequestInterceptor implements Interceptor {
    public static final String QdGzip = "qdGzip";
    public static final String GzipEnable = "1";

    private RequestBody gzip(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                // Closing the gzip sink writes the gzip trailer; without it the server would
                // receive a truncated stream.
                gzipSink.close();
            }

            @Override
            public long contentLength() {
                // The compressed size is unknown until the body is written, so -1 makes OkHttp
                // send the body chunked.
                return -1;
            }
        };
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();

        Log.e("gizp", originalRequest.headers().toString());
        if (originalRequest.body() == null || originalRequest.header("Content-Encoding") != null) {
            return chain.proceed(originalRequest);
        }
        if (!GzipEnable.equals(originalRequest.header(QdGzip))) {
            return chain.proceed(originalRequest);
        }
        Request compressedRequest = originalRequest.newBuilder()
                .header("Content-Encoding", "gzip")
                .removeHeader(QdGzip)
                .method(originalRequest.method(), gzip(originalRequest.body()))
                .build();

        return chain.proceed(compressedRequest);
    }
}
