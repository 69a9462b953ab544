package com.taldabex.community.business.community.activity;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.community.CommunityRig;
import com.taldabex.community.router.PageNavigator;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A neighbour's home page, as a post's author name opens it (PageNavigator.openPersonHome): the
 * neighbour's name, posts and counts come from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class PersonHomeActivityTest {

    @After
    public void signOut() {
        CommunityRig.signOut();
    }

    @Test
    public void showsTheNeighboursPostsAndCounts() throws Exception {
        LoginBean neighbour = CommunityRig.signIn("老孙");
        JsonObject post = new JsonObject();
        post.addProperty("topicContent", "九成新婴儿车转让");
        post.addProperty("subTopicType", 8);
        CommunityRig.call("/api/json/neighbor/publishTopic", post, neighbour.getUserToken());
        post.addProperty("topicContent", "今晚的月亮真圆");
        post.addProperty("subTopicType", 0);
        CommunityRig.call("/api/json/neighbor/publishTopic", post, neighbour.getUserToken());
        String userId = neighbour.getMember().getMemberId();
        CommunityRig.signIn("小赵");

        PersonHomeActivity home = CommunityRig.open(PersonHomeActivity.class,
                from -> PageNavigator.openPersonHome(from, 0, userId));
        View root = home.getWindow().getDecorView();
        AppRig.await(() -> CommunityRig.shows(root, "老孙") && CommunityRig.shows(root, "今晚的月亮真圆")
                && CommunityRig.shows(root, "Ta的帖子(2)") && CommunityRig.shows(root, "Ta的二手(1)"));
    }
}
