/*
 * Wraps one ApiTarget as a network request to the qdh-cloudtalk service. The target's api name
 * becomes the path, the SessionManager adds cookie and token headers to a fresh map on each call,
 * and the whole target is sent as JSON in a single body parameter.
 */
package com.welvetec.xqx.sdk.agw.request;

import com.google.gson.Gson;
import com.welvetec.xqx.sdk.common.SessionManager;
import com.welvetec.xqx.sdk.common.env.XqxEnvironment;
import com.welvetec.xqx.sdk.common.net.ApiTarget;
import com.welvetec.xqx.sdk.common.net.NetRequest;

import java.util.HashMap;
import java.util.Map;

public class AgwApiRequest extends NetRequest {
    private ApiTarget request;

    public AgwApiRequest(ApiTarget request) {
        this.request = request;
    }

    @Override
    public String getPath() {
        return request.getApiName();
    }

    @Override
    public String getBaseUrl() {
        return XqxEnvironment.baseUrl + "qdh-cloudtalk/";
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
        Map<String, String> params = new HashMap<>();
        // With no target the parameter map comes back empty, with no body entry.
        if (request == null) {
            return params;
        }
        // Gson writes every field of the target, inherited ones included, under its Java name, so
        // the snake_case fields of the request classes become the JSON keys.
        params.put("body", new Gson().toJson(request));
        return params;
    }
}
