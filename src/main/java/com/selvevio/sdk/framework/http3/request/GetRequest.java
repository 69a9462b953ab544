package com.selvevio.sdk.framework.http3.request;

import com.selvevio.sdk.framework.http3.utils.HttpUtils;

import okhttp3.Request;
import okhttp3.RequestBody;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
        method = "GET";
    }

    @Override
    public Request generateRequest(RequestBody requestBody) {
        Request.Builder requestBuilder = HttpUtils.appendHeaders(mSettings.getHeaders());
        // The query params are appended to a local copy of the url; generateRequestBody returns
        // null, so no body is sent.
        String fullUrl = HttpUtils.createUrlFromParams(url, params.urlParamsMap);
        return requestBuilder.get().url(fullUrl).tag(mSettings.getTag()).build();
    }

    @Override
    public RequestBody generateRequestBody() {
        return null;
    }
}
