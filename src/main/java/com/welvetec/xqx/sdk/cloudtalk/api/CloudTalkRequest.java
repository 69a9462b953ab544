/*
 * Wraps an ApiTarget payload as a network request: the payload's API name becomes the path under
 * the cloudtalk base URL, session cookie and token headers are attached, and the whole payload
 * goes out as JSON in one "body" parameter.
 */
package com.welvetec.xqx.sdk.cloudtalk.api;

import com.google.gson.Gson;
import com.welvetec.xqx.sdk.common.SessionManager;
import com.welvetec.xqx.sdk.common.env.XqxEnvironment;
import com.welvetec.xqx.sdk.common.net.ApiTarget;
import com.welvetec.xqx.sdk.common.net.NetRequest;

import java.util.HashMap;
import java.util.Map;

public class CloudTalkRequest extends NetRequest {
    private ApiTarget payload;

    public CloudTalkRequest(ApiTarget payload) {
        this.payload = payload;
    }

    @Override
    public String getPath() {
        return payload.getApiName();
    }

    @Override
    public String getBaseUrl() {
        // Plain string concatenation: the environment URL is used as it stands, with
        // "qdh-cloudtalk/" appended.
        return XqxEnvironment.url + "qdh-cloudtalk/";
    }

    @Override
    public Map<String, String> getHeaders() {
        // A fresh map is built on each call, and SessionManager fills in the cookie and token
        // entries.
        HashMap<String, String> headers = new HashMap<>();
        SessionManager.getInstance().addCookieHeader(headers);
        SessionManager.getInstance().addTokenHeader(headers);
        return headers;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        // Gson writes the payload's fields and honors @SerializedName renames, so each request
        // subclass defines the body through its own fields.
        params.put("body", new Gson().toJson(payload));
        return params;
    }
}
