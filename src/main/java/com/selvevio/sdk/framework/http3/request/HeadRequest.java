/*
 * Builds a HEAD request whose url carries the url params as a query; no body is produced.
 */
package com.selvevio.sdk.framework.http3.request;

import com.selvevio.sdk.framework.http3.utils.HttpUtils;

import okhttp3.Request;
import okhttp3.RequestBody;

public class HeadRequest extends BaseRequest<HeadRequest> {

    public HeadRequest(String url) {
        super(url);
        method = "HEAD";
    }

    @Override
    public Request generateRequest(RequestBody requestBody) {
        Request.Builder requestBuilder = HttpUtils.appendHeaders(mSettings.getHeaders());
        // The query goes onto a local copy, so url itself stays bare and repeated builds don't
        // stack params.
        String fullUrl = HttpUtils.createUrlFromParams(url, params.urlParamsMap);
        return requestBuilder.head().url(fullUrl).tag(mSettings.getTag()).build();
    }

    @Override
    public RequestBody generateRequestBody() {
        return null;
    }
}
