package com.taldabex.community.business.baseinfo.login;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taldabex.community.AppRig;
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
        HttpURLConnection c = (HttpURLConnection) new URL(AppRig.server().url() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("body=" + URLEncoder.encode(body, "UTF-8")
                    + (userToken == null ? "" : "&userToken=" + URLEncoder.encode(userToken, "UTF-8"))).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return JsonParser.parseString(s.next()).getAsJsonObject();
        }
    }

    /** Registers a member on the server stand-in, signs in with a password and keeps the answer in UserCache. */
    public static LoginBean signIn(String mobile, String projectId) throws Exception {
        AppRig.server().addUser(mobile, "赵六", "pw123456");
        JsonObject entity = post(AppServer.LOGIN_BY_MOBILE, "{\"mobile\":\"" + mobile + "\",\"password\":\"pw123456\"}")
                .getAsJsonObject("data").getAsJsonObject("entity");
        LoginBean login = JSON.parseObject(entity.toString(), LoginBean.class);
        LoginCacheUserBean user = new LoginCacheUserBean();
        user.setLoginInfo(login);
        user.setProjectId(projectId);
        UserCache.setUser(user);
        return login;
    }
}
