/*
 * Robolectric tests of the screen that lists a user's photos. The first test has a neighbour post
 * a topic with two image URLs on the test server, then signs in as another member. It opens the
 * neighbour's home page, taps its photos button, and checks the posted userId, the grouped images,
 * the day label and the switcher page. The second test passes an empty id straight to the page
 * helper from a bare Activity and expects no activity to start. The @After hook resets the cached
 * user between tests.
 */
package com.taldabex.community.business.newsocial.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.newsocial.home.bean.NewSocialTimeLineBean;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.server.SocialNeighboursEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A neighbour's photos, opened from their page (the photos button, PageHelper
 * start2NewSocialUserPhotoActivity): the images of their topics show under today; an empty user
 * id opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class NewSocialUserPhotosActivityTest {

    @After
    public void signOut() {
        // Replacing the cached user with a blank bean keeps one test's sign-in from carrying into
        // the next test.
        UserCache.setUser(new LoginCacheUserBean());
    }

    @Test
    public void showsTheImagesOfTheirTopicsUnderToday() throws Exception {
        SignedIn neighbour = SignedIn.as("摄影师老林");
        JsonObject topic = new JsonObject();
        topic.addProperty("themeId", "1");
        topic.addProperty("topicContent", "小区的晚霞");
        JsonArray images = new JsonArray();
        images.add(AppRig.server().url() + "/files/sky1.png");
        images.add(AppRig.server().url() + "/files/sky2.png");
        topic.add("topicImage", images);
        // The topic is posted while the neighbour is signed in, so the server stores it under the
        // neighbour's member id.
        neighbour.call(SocialNeighboursEndpoints.ADD_TOPIC, topic);
        // Signing in as a second member makes the viewer someone other than the owner of the
        // photos.
        SignedIn.as("邻居小何");

        NewSocialUserPhotosActivity photos = openFromTheirPage(neighbour.memberId());
        ListView list = (ListView) photos.findViewById(R.id.content_list);
        // One row is expected: the single topic's two images are grouped into one time-line entry.
        AppRig.await(() -> list.getAdapter().getCount() == 1);
        // last() reads the newest body posted to the photos endpoint, which is the request this
        // screen has just made.
        assertEquals(neighbour.memberId(), last(SocialNeighboursEndpoints.USER_PHOTOS).get("userId").getAsString());
        assertEquals(2, ((NewSocialTimeLineBean) list.getAdapter().getItem(0)).getTimeLineFeedList().size());
        View row = list.getAdapter().getView(0, null, list);
        // The topic was posted during the test, so its row carries today's label.
        assertEquals("今天", ((TextView) row.findViewById(R.id.time_line_day)).getText().toString());
        assertEquals(1, ((ViewSwitcher) photos.findViewById(R.id.newsocial_photos_viewSwitcher)).getDisplayedChild());
    }

    @Test
    public void anEmptyUserIdOpensNothing() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty id should start nothing. The shadow records every activity start, so null means
        // none was started.
        PageHelper.start2NewSocialUserPhotoActivity(host, "");
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    private static NewSocialUserPhotosActivity openFromTheirPage(String userId) {
        // The test goes through the home page and its button, so the photos screen receives the
        // intent the home page builds.
        NewSocialUserHomeActivity page = AppRig.open(NewSocialUserHomeActivity.class, host -> PageHelper.start2NewSocialUserHomeActivity(host, userId));
        page.findViewById(R.id.newsocial_user_photos).performClick();
        return AppRig.next(page, NewSocialUserPhotosActivity.class);
    }

    private static JsonObject last(String path) throws Exception {
        java.util.List<JsonObject> posted = AppRig.server().posted(path);
        // If nothing was posted, size() - 1 is -1 and get throws IndexOutOfBoundsException instead
        // of returning null.
        return posted.get(posted.size() - 1);
    }
}
