package com.taldabex.community.global.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taldabex.community.AppRig;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.global.func.cache.spcache.IMSpCacheManager;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.GlobalEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import io.rong.imlib.RongIMClient;

/**
 * The IM sign-in after the app's login: the service asks the server for the member's IM token,
 * connects the Rong client with it and keeps it for the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginSetChangedServiceTest {

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
        IMSpCacheManager.getInstance().clearIMLoginCache();
    }

    /** Signs in on the server stand-in the way the app's login does, and keeps its answer in UserCache. */
    static void signIn(AppServer server, String mobile) throws Exception {
        server.addUser(mobile, "Li", "pw123456");
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + AppServer.LOGIN_BY_MOBILE).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        String body = "{\"mobile\":\"" + mobile + "\",\"password\":\"pw123456\"}";
        try (OutputStream out = c.getOutputStream()) {
            out.write(("body=" + URLEncoder.encode(body, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        String reply;
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            reply = s.next();
        }
        JsonObject entity = JsonParser.parseString(reply).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonObject("entity");
        LoginCacheUserBean user = new LoginCacheUserBean();
        user.setLoginInfo(new Gson().fromJson(entity, LoginBean.class));
        UserCache.setUser(user);
    }

    @Test
    public void theImClientConnectsWithTheTokenTheServerIssues() throws Exception {
        AppServer server = AppRig.server();
        signIn(server, "13800000011");
        IMSpCacheManager.getInstance().clearIMLoginCache();
        Application app = RuntimeEnvironment.getApplication();

        LoginSetChangedService.start(app, LoginSetChangedService.ACTION_IM);
        Intent intent = shadowOf(app).getNextStartedService();
        LoginSetChangedService service = Robolectric.buildService(LoginSetChangedService.class, intent).create().get();
        int before = server.posted(GlobalEndpoints.IM_USER_TOKEN).size();
        // a start without the IM action does nothing
        service.onStartCommand(new Intent("ACTION_OTHER"), 0, 1);
        service.onStartCommand(intent, 0, 2);

        AppRig.await(() -> IMSpCacheManager.getInstance().getIMToken() != null);
        assertEquals(before + 1, server.posted(GlobalEndpoints.IM_USER_TOKEN).size());
        assertNotNull(RongIMClient.getCurrentUserId());
        assertEquals(IMSpCacheManager.getInstance().getIMToken(), RongIMClient.getCurrentUserId());
    }
}
