package com.taldabex.community.activity.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.community.activity.ActivityDetailActivity;
import com.taldabex.community.global.business.webview.activity.WebActivity;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * An activity's detail page, opened by id as PageNavigator opens it: its web view shows the
 * content a neighbour published; a link in it whose query the page cannot read as a skip opens as
 * a plain web page.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityWebViewFragmentTest {

    /** A request of the test's own set-up (what a neighbour already published), not the app's. */
    private static JsonObject call(String path, JsonObject body, String token) throws Exception {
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
            return reply.getAsJsonObject("data");
        }
    }

    @Test
    public void theDetailShowsThePublishedContent() throws Exception {
        AppServer server = AppRig.server();
        server.addUser("13700005511", "李老师", "pw123456");
        JsonObject login = new JsonObject();
        login.addProperty("mobile", "13700005511");
        login.addProperty("password", "pw123456");
        String token = call(AppServer.LOGIN_BY_MOBILE, login, null).getAsJsonObject("entity").get("userToken").getAsString();
        JsonObject activity = new JsonObject();
        activity.addProperty("activityTitle", "周末亲子手工课");
        activity.addProperty("activityContent", "带上孩子一起做风筝");
        activity.addProperty("activityAddr", "会所二楼");
        activity.addProperty("activityBeginTime", System.currentTimeMillis() + 86400000L);
        activity.addProperty("activityEndTime", System.currentTimeMillis() + 90000000L);
        call("/api/json/communityActivities/publishActivity", activity, token);
        String activityId = call("/api/json/communityActivities/findActivityListByParams", new JsonObject(), null)
                .getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openActivityDetail(from, activityId);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(ActivityDetailActivity.class.getName(), intent.getComponent().getClassName());
        ActivityDetailActivity detail = Robolectric.buildActivity(ActivityDetailActivity.class, intent).setup().get();
        final WebView web = detail.findViewById(R.id.webView);
        final ShadowWebView shadowWeb = shadowOf(web);
        AppRig.await(() -> shadowWeb.getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowWeb.getLastLoadDataWithBaseURL().data.contains("带上孩子一起做风筝"));

        assertTrue(shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/notes?kite"));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/notes?kite", next.getStringExtra("url"));
    }
}
