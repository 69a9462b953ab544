/*
 * Adapts an ApiTarget into a NetRequest: the target's API name becomes the path under the
 * environment's JSON API base URL, the whole target travels as one JSON string, and session cookie
 * and token headers are attached.
 */
package com.welvetec.xqx.sdk.common.net;

import com.google.gson.Gson;
import com.welvetec.xqx.sdk.common.SessionManager;
import com.welvetec.xqx.sdk.common.env.XqxEnvironment;

import java.util.HashMap;
import java.util.Map;

public class ApiNetRequest extends NetRequest {
    private ApiTarget target;

    public ApiNetRequest(ApiTarget target) {
        this.target = target;
    }

    @Override
    public String getPath() {
        return target.getApiName();
    }

    @Override
    public String getBaseUrl() {
        return XqxEnvironment.url + "qdh-cloud-api/api/json/";
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        SessionManager.getInstance().addCookieHeader(headers);
        SessionManager.getInstance().addTokenHeader(headers);
        return headers;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        if (target == null) {
            return params;
        }
        // Gson serializes every field of the target, including ones declared in superclasses such
        // as UserApi's user_id; a null target gives an empty map.
        params.put("body", new Gson().toJson(target));
        return params;
    }
}
