/*
 * Runs the post publishing page in a 360 by 1000 dp configuration, opened the way the app's
 * navigator opens it for a given post type. Each test signs a member in, fills the page's fields,
 * taps the title bar's right button and then reads back the JSON body the in-process server
 * recorded for the publish endpoint. The count of recorded posts is taken before the tap, so
 * earlier tests' posts stay out of the comparison. The signOut hook after each test keeps one
 * test's member from leaking into the next.
 */
package com.taldabex.community.business.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.community.CommunityRig;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Publishing a second-hand post, as the publish menu opens it (PageNavigator.openPublishPosts with
 * type 8): without a title the publish button stays off; with title, description and a price typed
 * from its point the post reaches the server and the page closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class CommunityPublishPostsActivityTest {

    /**
     * Path under which the in-process server records each publish request; both tests index into
     * that record.
     */
    private static final String PUBLISH = "/api/json/neighbor/publishTopic";

    @After
    public void signOut() {
        CommunityRig.signOut();
    }

    @Test
    public void aSecondHandPostReachesTheServer() throws Exception {
        AppServer server = AppRig.server();
        CommunityRig.signIn("小何");
        CommunityPublishPostsActivity publish = CommunityRig.open(CommunityPublishPostsActivity.class,
                from -> PageNavigator.openPublishPosts(from, 8));

        ((EditText) publish.findViewById(R.id.content_et)).setText("搬家出，用了一年");
        // Description alone is not enough: the button stays disabled until the title field also
        // has text.
        assertFalse(publish.getRightBtn().isEnabled());

        ((EditText) publish.findViewById(R.id.et_title_value)).setText("宜家书桌");
        EditText price = publish.findViewById(R.id.et_buy_price);
        // The price is typed starting from the decimal point, "." and then "5", and the body sent
        // below carries "0.5".
        price.setText(".");
        price.append("5");
        assertTrue(publish.getRightBtn().isEnabled());
        // The recorded list may already hold posts from earlier work, so the first post of this
        // tap sits at index before.
        int before = server.posted(PUBLISH).size();
        publish.getRightBtn().performClick();
        // Sending happens off the click, so the test waits until the record grows past the earlier
        // count rather than reading it at once.
        AppRig.await(() -> server.posted(PUBLISH).size() > before);
        JsonObject sent = server.posted(PUBLISH).get(before);
        assertEquals("宜家书桌", sent.get("topicTitle").getAsString());
        assertEquals("搬家出，用了一年", sent.get("topicContent").getAsString());
        assertEquals("0.5", sent.get("secondHandPrice").getAsString());
        assertEquals(8, sent.get("subTopicType").getAsInt());
        // Finishing the page is the last step of a successful publish; the wait fails the test if
        // the page stays open.
        AppRig.await(publish::isFinishing);
    }

    /** A knowledge post (type 9) offers the server's theme tags by name; the chosen one goes with the post. */
    @Test
    public void aKnowledgePostCarriesTheChosenThemeTag() throws Exception {
        AppServer server = AppRig.server();
        CommunityRig.signIn("小林");
        CommunityPublishPostsActivity publish = CommunityRig.open(CommunityPublishPostsActivity.class,
                from -> PageNavigator.openPublishPosts(from, 9));
        View tags = publish.findViewById(R.id.tag_container);
        // The theme tags arrive from the server after the page opens, so their names only show
        // once the wait succeeds.
        AppRig.await(() -> AppRig.shows(tags, "#萌宠日常#"));
        assertTrue(AppRig.shows(publish.findViewById(R.id.pss_only_inner_project), "仅本小区可见"));

        AppRig.withText(tags, "#萌宠日常#").performClick();
        ((EditText) publish.findViewById(R.id.content_et)).setText("猫咪怕打雷怎么办");
        int before = server.posted(PUBLISH).size();
        publish.getRightBtn().performClick();
        AppRig.await(() -> server.posted(PUBLISH).size() > before);
        // The server has id 3 for the tapped theme tag, and that id travels in the body's tagId.
        assertEquals("3", server.posted(PUBLISH).get(before).get("tagId").getAsString());
    }
}
