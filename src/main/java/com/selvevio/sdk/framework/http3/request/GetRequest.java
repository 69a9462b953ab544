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
        // The url field is overwritten with the query params appended; generateRequestBody returns
        // null, so no body is sent.
        url = HttpUtils.createUrlFromParams(url, params.urlParamsMap);
        return requestBuilder.get().url(url).tag(mSettings.getTag()).build();
    }

    @Override
    public RequestBody generateRequestBody() {
        return null;
    }
}
