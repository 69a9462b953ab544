package com.taldabex.community.global;

import com.google.gson.JsonObject;
import com.taldabex.community.SignedIn;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.session.cache.UserCache;

/** Test helper of part app-global: signs in on the server stand-in as the app's login does. */
public final class GlobalRig {

    private GlobalRig() {
    }

    /** Registers the mobile, signs in with it and keeps the answer in UserCache; returns its member id. */
    public static String signIn(AppServer server, String mobile) throws Exception {
        return SignedIn.register(mobile, "Li", null).memberId();
    }

    /** Posts a JSON body to the server stand-in as the app's form requests do; the reply envelope. */
    public static JsonObject post(AppServer server, String path, String body, String userToken) throws Exception {
        return SignedIn.post(path, body, userToken);
    }
}
