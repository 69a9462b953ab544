package com.taldabex.community;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taldabex.community.business.baseinfo.brick.bean.BrickProjectBean;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.utils.ServerEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Test helper: a neighbour signed in against the server stand-in (password sign-in, the answer
 * kept in UserCache as the login screens keep it) in a project of the stand-in.
 */
public final class SignedIn {

    public final String mobile;
    public final LoginBean login;

    private SignedIn(String mobile, LoginBean login) {
        this.mobile = mobile;
        this.login = login;
    }

    /** A new user of the given name, signed in, in project "p1" (made on first use). */
    public static SignedIn as(String name) throws Exception {
        AppServer server = AppRig.server();
        String mobile = "1370000" + (1000 + (int) (Math.random() * 8999));
        server.addUser(mobile, name, "pw123456");
        JsonObject body = new JsonObject();
        body.addProperty("mobile", mobile);
        body.addProperty("password", "pw123456");
        JsonObject entity = call(AppServer.LOGIN_BY_MOBILE, body, null).getAsJsonObject("data").getAsJsonObject("entity");
        LoginBean login = JSON.parseObject(entity.toString(), LoginBean.class);
        server.addCity("110100", "北京", "beijing");
        server.addProject("p1", "示例社区", "110100");
        BrickProjectBean project = new BrickProjectBean();
        project.setId("p1");
        project.setName("示例社区");
        LoginCacheUserBean user = new LoginCacheUserBean();
        user.setLoginInfo(login);
        user.setProjectInfo(project);
        UserCache.setUser(user);
        return new SignedIn(mobile, login);
    }

    public String memberId() {
        return login.getMember().getMemberId();
    }

    /** A request to the server stand-in as this user (set-up of what other users did). */
    public JsonObject call(String path, JsonObject body) throws Exception {
        return call(path, body, login.getUserToken());
    }

    public static JsonObject call(String path, JsonObject body, String token) throws Exception {
        URL url = new URL(System.getProperty(ServerEnvironment.SERVER_PROPERTY) + path);
        HttpURLConnection http = (HttpURLConnection) url.openConnection();
        http.setDoOutput(true);
        http.setRequestMethod("POST");
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        String form = "body=" + URLEncoder.encode(body.toString(), "UTF-8")
                + (token == null ? "" : "&userToken=" + URLEncoder.encode(token, "UTF-8"));
        OutputStream out = http.getOutputStream();
        out.write(form.getBytes(StandardCharsets.UTF_8));
        out.close();
        InputStream in = http.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        JsonObject reply = JsonParser.parseString(bytes.toString("UTF-8")).getAsJsonObject();
        assertEquals(reply.toString(), "200", reply.get("code").getAsString());
        return reply;
    }
}
