package com.taldabex.community.business.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taldabex.community.AppRig;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.session.cache.UserCache;

import org.robolectric.Robolectric;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * Test helper of the community's job tests: a user signed in against the server stand-in, the
 * test's own set-up requests (what other users already posted), and what a screen shows.
 */
public final class CommunityRig {

    private CommunityRig() {
    }

    /** Registers a user, signs in through the server's login and keeps the session in UserCache. */
    public static LoginBean signIn(String name) throws Exception {
        AppServer server = AppRig.server();
        String mobile = "1370000" + (1000 + (int) (Math.random() * 8999));
        server.addUser(mobile, name, "pw123456");
        JsonObject login = new JsonObject();
        login.addProperty("mobile", mobile);
        login.addProperty("password", "pw123456");
        JsonObject data = call(AppServer.LOGIN_BY_MOBILE, login, null).getAsJsonObject("data");
        LoginBean bean = new Gson().fromJson(data.has("entity") ? data.get("entity") : data, LoginBean.class);
        LoginCacheUserBean user = new LoginCacheUserBean();
        user.setLoginInfo(bean);
        UserCache.setUser(user);
        return bean;
    }

    public static void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    /** A plain request to the stand-in that must succeed (the test's set-up, not the app's). */
    public static JsonObject call(String path, JsonObject body, String token) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(AppRig.server().url() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        String form = "body=" + URLEncoder.encode(body.toString(), "UTF-8")
                + (token == null ? "" : "&userToken=" + URLEncoder.encode(token, "UTF-8"));
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            JsonObject reply = JsonParser.parseString(s.next()).getAsJsonObject();
            assertEquals(reply.toString(), "200", reply.get("code").getAsString());
            return reply;
        }
    }

    /** The activity that a navigation call starts from a plain screen, built and shown. */
    public static <T extends Activity> T open(Class<T> screen, Navigation navigation) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        navigation.go(from);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    public interface Navigation {
        void go(Activity from);
    }

    /** Whether a shown text view (not an input) under the view holds the text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && !(view instanceof EditText)
                && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
