package com.taldabex.community.activity.detail;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.community.CommunityRig;

/** Test set-up: an activity a neighbour published on the server stand-in (not the app's requests). */
final class PublishedActivity {

    private PublishedActivity() {
    }

    /** Publishes the activity as a new neighbour, signs out again and answers the activity's id. */
    static String publish(String neighbour, String title, String content, String address) throws Exception {
        return publish(neighbour, title, content, address, System.currentTimeMillis() + 86400000L, System.currentTimeMillis() + 90000000L);
    }

    /** The same, for an activity from begin to end (milliseconds). */
    static String publish(String neighbour, String title, String content, String address, long begin, long end) throws Exception {
        LoginBean publisher = CommunityRig.signIn(neighbour);
        JsonObject activity = new JsonObject();
        activity.addProperty("activityTitle", title);
        activity.addProperty("activityContent", content);
        activity.addProperty("activityAddr", address);
        activity.addProperty("activityBeginTime", begin);
        activity.addProperty("activityEndTime", end);
        CommunityRig.call("/api/json/communityActivities/publishActivity", activity, publisher.getUserToken());
        CommunityRig.signOut();
        JsonObject list = CommunityRig.call("/api/json/communityActivities/findActivityListByParams", new JsonObject(), null);
        for (JsonElement item : list.getAsJsonObject("data").getAsJsonArray("list")) {
            if (title.equals(item.getAsJsonObject().get("activityName").getAsString())) {
                return item.getAsJsonObject().get("id").getAsString();
            }
        }
        throw new AssertionError(title);
    }
}
