/*
 * Sends a POST with the body from BaseBodyRequest to url as given; the url params are not appended
 * to it here.
 */
package com.selvevio.sdk.framework.http3.request;

import com.selvevio.sdk.framework.http3.utils.HttpLogger;
import com.selvevio.sdk.framework.http3.utils.HttpUtils;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BaseBodyRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
        method = "POST";
    }

    @Override
    public Request generateRequest(RequestBody requestBody) {
        try {
            // Written into the settings headers before they are copied into the builder. If
            // reading the length throws, the error is logged and the header is left as it was.
            mSettings.getHeaders().put("Content-Length", String.valueOf(requestBody.contentLength()));
        } catch (IOException e) {
            HttpLogger.e(e);
        }
        Request.Builder requestBuilder = HttpUtils.appendHeaders(mSettings.getHeaders());
        return requestBuilder.post(requestBody).url(url).tag(mSettings.getTag()).build();
    }
}
