package com.taldabex.community.business.baseinfo.login;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.session.cache.UserCache;

/** Test helper of part app-shop-login: posts to the server stand-in and signs a member in as the app's login does. */
public final class SignInRig {

    private SignInRig() {
    }

    /** Posts a JSON body to a path of the server stand-in and returns its answer. */
    public static JsonObject post(String path, String body) throws Exception {
        return post(path, body, null);
    }

    /** Posts a JSON body with a member's token (null: signed out) and returns the answer. */
    public static JsonObject post(String path, String body, String userToken) throws Exception {
        return SignedIn.post(path, body, userToken);
    }

    /** Registers a member on the server stand-in, signs in with a password and keeps the answer in UserCache. */
    public static LoginBean signIn(String mobile, String projectId) throws Exception {
        return SignedIn.register(mobile, "赵六", projectId).login;
    }
}
