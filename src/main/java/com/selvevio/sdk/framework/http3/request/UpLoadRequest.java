/*
 * Builds a multipart POST request for an upload. It writes length, charset, connection and
 * content-type headers into the shared settings, then builds the OkHttp request from those
 * headers, the body, the URL and the settings' tag.
 */
package com.selvevio.sdk.framework.http3.request;

import com.selvevio.sdk.framework.http3.utils.HttpLogger;
import com.selvevio.sdk.framework.http3.utils.HttpUtils;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.RequestBody;

public class UpLoadRequest extends BaseBodyRequest<UpLoadRequest> {
    public UpLoadRequest(String url) {
        super(url);
    }

    @Override
    public Request generateRequest(RequestBody requestBody) {
        try {
            // contentLength() can throw IOException. If it does, the catch logs it and the three
            // headers after it are skipped, but the request is still built.
            mSettings.getHeaders().put("Content-Length", String.valueOf(requestBody.contentLength()));
            mSettings.getHeaders().put("Charset", "utf-8");
            mSettings.getHeaders().put("Connection", "keep-alive");
            mSettings.getHeaders().put("Content-Type", "multipart/form-data");
        } catch (IOException e) {
            HttpLogger.e(e);
        }
        return HttpUtils.appendHeaders(mSettings.getHeaders())
                .post(requestBody).url(url).tag(mSettings.getTag()).build();
    }
}
