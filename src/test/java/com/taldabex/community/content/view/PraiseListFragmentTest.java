/*
 * Publishes a post as one neighbour, posts a praise for it directly to the server as a second, and
 * opens the publish detail as a third user via PageNavigator.openPublishDetail. After switching to
 * the tab at index 1 of the tab layout, the praiser's name must show and the viewer's must not.
 * The praiser's row must also lay out the avatar, the name and the time from left to right.
 */
package com.taldabex.community.content.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.community.CommunityRig;
import com.taldabex.community.business.community.activity.PublishDetailActivity;
import com.taldabex.community.business.community.widget.tab.CommonTabLayout;
import com.taldabex.community.router.PageNavigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Who praised a post, on the post detail's praise tab (PageNavigator.openPublishDetail): the
 * neighbours whose praise reached the server are listed, and no one else, a row reading the
 * avatar, the name and the time on one line.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class PraiseListFragmentTest {

    @After
    public void signOut() {
        CommunityRig.signOut();
    }

    @Test
    public void listsWhoPraisedThePost() throws Exception {
        LoginBean author = CommunityRig.signIn("老邓");
        JsonObject post = new JsonObject();
        post.addProperty("topicContent", "小区的樱花开了");
        CommunityRig.call("/api/json/neighbor/publishTopic", post, author.getUserToken());
        JsonObject flow = CommunityRig.call("/api/json/neighbor/getTopicFlow", new JsonObject(), null);
        String topicId = flow.getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("topicId").getAsString();
        JsonObject praise = new JsonObject();
        praise.addProperty("topicId", topicId);
        // The praise is made by signing in inline as the praiser; the next signIn replaces that
        // user with the viewer, so the viewer has not praised.
        CommunityRig.call("/api/json/neighbor/handlePraise", praise, CommunityRig.signIn("钱阿姨").getUserToken());
        CommunityRig.signIn("小彭");

        PublishDetailActivity detail = CommunityRig.open(PublishDetailActivity.class,
                from -> PageNavigator.openPublishDetail(from, topicId));
        View root = detail.getWindow().getDecorView();
        AppRig.await(() -> CommunityRig.shows(root, "小区的樱花开了"));
        ((CommonTabLayout) detail.findViewById(R.id.tl_main)).getTabView(1).performClick();
        // The praiser's name can appear only after the tab at index 1 has been clicked on the line
        // above, while the viewer's name must stay absent.
        AppRig.await(() -> CommunityRig.shows(root, "钱阿姨"));
        assertFalse(CommunityRig.shows(root, "小彭"));
        // a row reads on one line: the avatar, the name, the time
        TextView name = AppRig.withText(root, "钱阿姨");
        // The row is taken as the name's direct parent, so the avatar and the time are looked up
        // within that same row.
        View row = (View) name.getParent();
        View avatar = row.findViewById(R.id.civ_like_header);
        View time = row.findViewById(R.id.tv_like_time);
        // Order is checked by each view's right edge not passing the next view's left edge, and
        // time.getTop() < name.getBottom() keeps the time from starting below the name.
        assertTrue(avatar.getRight() <= name.getLeft() && name.getRight() <= time.getLeft() && time.getTop() < name.getBottom());
    }
}
