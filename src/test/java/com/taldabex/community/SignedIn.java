package com.taldabex.community;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taldabex.community.business.baseinfo.brick.bean.BrickProjectBean;
import com.taldabex.community.business.baseinfo.login.activity.LoginActivityV201;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.session.cache.UserCache;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Test helper: a neighbour signed in against the server stand-in (password sign-in, the answer
 * kept in UserCache as the login screens keep it), and the test's own requests to the stand-in.
 */
public final class SignedIn {

    private static final java.util.concurrent.atomic.AtomicInteger NEXT_MOBILE = new java.util.concurrent.atomic.AtomicInteger();

    public final String mobile;
    public final LoginBean login;

    private SignedIn(String mobile, LoginBean login) {
        this.mobile = mobile;
        this.login = login;
    }

    /** A new user of the given name, signed in, in project "p1" (made on first use). */
    public static SignedIn as(String name) throws Exception {
        SignedIn who = register(name);
        AppServer server = AppRig.server();
        server.addCity("110100", "北京", "beijing");
        server.addProject("p1", "示例社区", "110100");
        BrickProjectBean project = new BrickProjectBean();
        project.setId("p1");
        project.setName("示例社区");
        UserCache.getInstance().setProjectInfo(project);
        return who;
    }

    /** A new user of the given name on a new mobile, signed in, in no project. */
    public static SignedIn register(String name) throws Exception {
        // a mobile no other user of this run has (a random one was seen to meet an earlier user's)
        return register(String.format("1371%07d", NEXT_MOBILE.incrementAndGet()), name, null);
    }

    /** Registers the mobile with password "pw123456" and signs in with it, in the project (null: none). */
    public static SignedIn register(String mobile, String name, String projectId) throws Exception {
        AppRig.server().addUser(mobile, name, "pw123456");
        JsonObject body = new JsonObject();
        body.addProperty("mobile", mobile);
        body.addProperty("password", "pw123456");
        return signIn(body, projectId);
    }

    /** Signs the mobile in by SMS code (registered on first sign-in), in the project (null: none). */
    public static SignedIn bySmsCode(String mobile, String projectId) throws Exception {
        call(AppServer.SEND_CODE, "{\"mobile\":\"" + mobile + "\"}", null);
        JsonObject body = new JsonObject();
        body.addProperty("mobile", mobile);
        body.addProperty("verifyCode", AppRig.server().smsCode(mobile));
        return signIn(body, projectId);
    }

    /** Signs in at the stand-in with the body and keeps the answer in UserCache, in the project (null: none). */
    public static SignedIn signIn(JsonObject body, String projectId) throws Exception {
        JsonObject entity = call(AppServer.LOGIN_BY_MOBILE, body, null).getAsJsonObject("data").getAsJsonObject("entity");
        LoginBean login = JSON.parseObject(entity.toString(), LoginBean.class);
        LoginCacheUserBean user = new LoginCacheUserBean();
        user.setLoginInfo(login);
        if (projectId != null) {
            user.setProjectId(projectId);
        }
        UserCache.setUser(user);
        return new SignedIn(body.get("mobile").getAsString(), login);
    }

    /**
     * Registers the mobile with the password and signs in through the app's login screen (opened
     * as the app opens it), in the project; returns that screen once the user is signed in.
     */
    public static LoginActivityV201 throughLoginScreen(String mobile, String name, String password, String projectId) throws Exception {
        AppRig.server().addUser(mobile, name, password);
        return throughLoginScreen(mobile, password, projectId);
    }

    /** Signs a member the stand-in has in through the app's login screen, in the project; returns that screen once signed in. */
    public static LoginActivityV201 throughLoginScreen(String mobile, String password, String projectId) throws Exception {
        LoginCacheUserBean user = new LoginCacheUserBean();
        user.setProjectId(projectId);
        JsonObject project = AppRig.server().project(projectId);
        if (project != null && project.has("cityName")) {
            user.setCityName(project.get("cityName").getAsString()); // as the project select keeps it
            user.setProjectName(project.get("name").getAsString());
        }
        UserCache.setUser(user);
        LoginActivityV201 login = AppRig.open(LoginActivityV201.class, caller -> PageNavigator.openLoginActivity(caller, true, true));
        ((EditText) login.findViewById(R.id.login_phoneNum)).setText(mobile);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        AppRig.await(UserCache::isLoggedIn);
        AppRig.settle(); // the requests that signing in starts answer (and toast) before the test goes on
        return login;
    }

    /** Signs out once the test's requests have answered, so that none lands in the next test. */
    public static void signOut() {
        try {
            AppRig.settle();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        UserCache.setUser(new LoginCacheUserBean());
    }

    public String memberId() {
        return login.getMember().getMemberId();
    }

    /** A request to the server stand-in as this user (set-up of what other users did). */
    public JsonObject call(String path, JsonObject body) throws Exception {
        return call(path, body, login.getUserToken());
    }

    /** A request to the stand-in that must succeed (code 200); the reply envelope. */
    public static JsonObject call(String path, JsonObject body, String token) throws Exception {
        return call(path, body.toString(), token);
    }

    public static JsonObject call(String path, String body, String token) throws Exception {
        JsonObject reply = post(path, body, token);
        assertEquals(reply.toString(), "200", reply.get("code").getAsString());
        return reply;
    }

    /** Posts a JSON body to the stand-in as the app's form requests do, with a token (null: none); the reply envelope. */
    public static JsonObject post(String path, String body, String token) throws Exception {
        URL url = new URL(AppRig.server().url() + path);
        HttpURLConnection http = (HttpURLConnection) url.openConnection();
        http.setDoOutput(true);
        http.setRequestMethod("POST");
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        String form = "body=" + URLEncoder.encode(body, "UTF-8")
                + (token == null ? "" : "&userToken=" + URLEncoder.encode(token, "UTF-8"));
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            return JsonParser.parseString(bytes.toString("UTF-8")).getAsJsonObject();
        }
    }
}
