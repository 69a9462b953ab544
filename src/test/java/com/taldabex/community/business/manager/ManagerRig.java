package com.taldabex.community.business.manager;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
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

/** Test helper of the manager's jobs: a user signed in at the server stand-in, and text on screen. */
public final class ManagerRig {

    private ManagerRig() {
    }

    /**
     * Signs a mobile in by SMS code at the stand-in and keeps the answer as the app's user, in the
     * given project.
     */
    public static LoginBean signIn(String mobile, String projectId) throws Exception {
        AppServer server = AppRig.server();
        call("/api/json/user/sendCode", "{\"mobile\":\"" + mobile + "\"}", null);
        JsonObject login = call("/api/json/user/loginByMobile",
                "{\"mobile\":\"" + mobile + "\",\"verifyCode\":\"" + server.smsCode(mobile) + "\"}", null);
        LoginBean bean = new Gson().fromJson(login.getAsJsonObject("data").get("entity"), LoginBean.class);
        LoginCacheUserBean user = new LoginCacheUserBean();
        user.setLoginInfo(bean);
        user.setProjectId(projectId);
        UserCache.setUser(user);
        return bean;
    }

    public static void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    /** A plain request to the stand-in, as the test's own set-up or check (not the app's). */
    public static JsonObject call(String path, String body, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppRig.server().url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        String form = "body=" + URLEncoder.encode(body, "UTF-8")
                + (token == null ? "" : "&userToken=" + URLEncoder.encode(token, "UTF-8"));
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            JsonObject reply = JsonParser.parseString(s.next()).getAsJsonObject();
            assertEquals(reply.toString(), "200", reply.get("code").getAsString());
            return reply;
        }
    }

    /** Whether a shown TextView under the view holds the text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
