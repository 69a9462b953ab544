/*
 * Adapts an ApiTarget into a NetRequest: the target's API name is the path on the environment base
 * URL, and the headers carry the session cookie and token.
 */
package com.welvetec.xqx.sdk.api2;

import com.google.gson.Gson;
import com.welvetec.xqx.sdk.common.SessionManager;
import com.welvetec.xqx.sdk.common.env.XqxEnvironment;
import com.welvetec.xqx.sdk.common.net.ApiTarget;
import com.welvetec.xqx.sdk.common.net.NetRequest;

import java.util.HashMap;
import java.util.Map;

public class ApiCall extends NetRequest{


    private ApiTarget request;

    public ApiCall(ApiTarget request) {
        this.request = request;
    }

    @Override
    public String getPath() {
        return request.getApiName();
    }

    @Override
    public String getBaseUrl() {
        return XqxEnvironment.url;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> header = new HashMap<>();
        SessionManager.getInstance().addCookieHeader(header);
        SessionManager.getInstance().addTokenHeader(header);
        return header;
    }


    @Override
    public Map<String, String> getParams() {
        Map<String, String> parameters = new HashMap<>();
        // Gson serializes the whole target object into one JSON string, which is sent as the
        // single parameter named body.
        String bodyStr = new Gson().toJson(request);
        parameters.put("body", bodyStr);
        return parameters;
    }
}
