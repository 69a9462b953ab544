package com.taldabex.community.business.newsocial.publish.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;


import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.SocialNeighboursEndpoints;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.utils.ServerEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Publishing a topic in a theme, opened as a theme's page opens it
 * (PageHelper.start2NewSocialPublishActivity with the theme): the text reaches the server as a new
 * topic of that theme; without a description nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class NewSocialPublishActivityTest {

    private AppServer server;

    @Before
    public void signIn() throws Exception {
        server = AppRig.server();
        String mobile = "1370000" + (1000 + (int) (Math.random() * 8999));
        server.addUser(mobile, "邻居小李", "pw123456");
        URL url = new URL(System.getProperty(ServerEnvironment.SERVER_PROPERTY) + AppServer.LOGIN_BY_MOBILE);
        HttpURLConnection http = (HttpURLConnection) url.openConnection();
        http.setDoOutput(true);
        http.setRequestMethod("POST");
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        String body = "{\"mobile\":\"" + mobile + "\",\"password\":\"pw123456\"}";
        OutputStream out = http.getOutputStream();
        out.write(("body=" + URLEncoder.encode(body, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        out.close();
        InputStream in = http.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        JsonObject reply = JsonParser.parseString(bytes.toString("UTF-8")).getAsJsonObject();
        LoginCacheUserBean user = new LoginCacheUserBean();
        user.setLoginInfo(new Gson().fromJson(reply.getAsJsonObject("data").getAsJsonObject("entity"), LoginBean.class));
        UserCache.setUser(user);
    }

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    private NewSocialPublishActivity open() {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        PageHelper.start2NewSocialPublishActivity(app, "1");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NewSocialPublishActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(NewSocialPublishActivity.class, next).setup().get();
    }

    @Test
    public void aTopicInTheThemeReachesTheServer() throws Exception {
        NewSocialPublishActivity publish = open();
        int before = server.posted(SocialNeighboursEndpoints.ADD_TOPIC).size();
        ((EditText) publish.findViewById(R.id.content_et)).setText("周六一起去公园跑步吗");
        publish.findViewById(R.id.submit_btn).performClick();
        AppRig.await(() -> server.posted(SocialNeighboursEndpoints.ADD_TOPIC).size() > before);
        JsonObject topic = server.posted(SocialNeighboursEndpoints.ADD_TOPIC).get(before);
        assertEquals("周六一起去公园跑步吗", topic.get("topicContent").getAsString());
        assertEquals("1", topic.get("themeId").getAsString());
    }

    @Test
    public void withoutADescriptionNothingIsSent() throws Exception {
        NewSocialPublishActivity publish = open();
        int before = server.posted(SocialNeighboursEndpoints.ADD_TOPIC).size();
        publish.findViewById(R.id.submit_btn).performClick();
        AppRig.await(() -> true);
        assertEquals(before, server.posted(SocialNeighboursEndpoints.ADD_TOPIC).size());
        assertFalse(publish.isFinishing());
    }
}
