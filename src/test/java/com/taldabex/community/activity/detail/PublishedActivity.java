package com.taldabex.community.activity.detail;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taldabex.community.AppRig;
import com.taldabex.community.server.AppServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Test set-up: an activity a neighbour published on the server stand-in (not the app's requests). */
final class PublishedActivity {

    private PublishedActivity() {
    }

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

    /** Publishes the activity as a new neighbour and answers its id. */
    static String publish(String mobile, String neighbour, String title, String content, String address) throws Exception {
        AppRig.server().addUser(mobile, neighbour, "pw123456");
        JsonObject login = new JsonObject();
        login.addProperty("mobile", mobile);
        login.addProperty("password", "pw123456");
        String token = call(AppServer.LOGIN_BY_MOBILE, login, null).getAsJsonObject("entity").get("userToken").getAsString();
        JsonObject activity = new JsonObject();
        activity.addProperty("activityTitle", title);
        activity.addProperty("activityContent", content);
        activity.addProperty("activityAddr", address);
        activity.addProperty("activityBeginTime", System.currentTimeMillis() + 86400000L);
        activity.addProperty("activityEndTime", System.currentTimeMillis() + 90000000L);
        call("/api/json/communityActivities/publishActivity", activity, token);
        for (JsonElement item : call("/api/json/communityActivities/findActivityListByParams", new JsonObject(), null).getAsJsonArray("list")) {
            if (title.equals(item.getAsJsonObject().get("activityName").getAsString())) {
                return item.getAsJsonObject().get("id").getAsString();
            }
        }
        throw new AssertionError(title);
    }
}
