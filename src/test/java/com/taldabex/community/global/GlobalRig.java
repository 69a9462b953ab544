package com.taldabex.community.global;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.session.cache.UserCache;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Test helper of part app-global: signs in on the server stand-in as the app's login does. */
public final class GlobalRig {

    private GlobalRig() {
    }

    /** Registers the mobile, signs in with it and keeps the answer in UserCache; returns its member id. */
    public static String signIn(AppServer server, String mobile) throws Exception {
        server.addUser(mobile, "Li", "pw123456");
        JsonObject reply = post(server, AppServer.LOGIN_BY_MOBILE, "{\"mobile\":\"" + mobile + "\",\"password\":\"pw123456\"}", null);
        JsonObject entity = reply.getAsJsonObject("data").getAsJsonObject("entity");
        LoginCacheUserBean user = new LoginCacheUserBean();
        user.setLoginInfo(new Gson().fromJson(entity, LoginBean.class));
        UserCache.setUser(user);
        return server.user(mobile).get("memberId").getAsString();
    }

    /** Posts a JSON body to the server stand-in as the app's form requests do; the reply envelope. */
    public static JsonObject post(AppServer server, String path, String body, String userToken) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        String form = "body=" + URLEncoder.encode(body, "UTF-8")
                + (userToken == null ? "" : "&userToken=" + URLEncoder.encode(userToken, "UTF-8"));
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JsonParser.parseString(s.next()).getAsJsonObject();
        }
    }
}
