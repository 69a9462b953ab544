/*
 * Publishes a news item as an editor, reads its topicId from the first element of the topic flow,
 * and opens it as another user via PageNavigator.openPostsDetail. After the title and the news
 * type name appear, it taps the favourite image and checks that the server got an add-favourites
 * post carrying that topicId. It then taps the title bar's second right button and checks for a
 * cancel-favourites post with the same topicId. The button's label is checked before, between and
 * after these steps, following the favourite state.
 */
package com.taldabex.community.content.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.community.activity.CommunityPostsDetailActivity;
import com.taldabex.community.business.community.CommunityRig;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A community news item, as a topic list opens it (PageNavigator.openPostsDetail): its title and
 * type from the server show, and marking it a favourite reaches the server; the bar's toggle
 * reads 收藏 or 已收藏 as it is, and takes it back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class NewsDetailFragmentTest {

    private static final String ADD_FAVORITE = "/api/json/neighbor/addFavorites";
    private static final String CANCEL_FAVORITE = "/api/json/neighbor/cancelFavorites";

    @After
    public void signOut() {
        CommunityRig.signOut();
    }

    @Test
    public void showsTheNewsAndMarksItAFavourite() throws Exception {
        AppServer server = AppRig.server();
        LoginBean editor = CommunityRig.signIn("社区编辑");
        JsonObject news = new JsonObject();
        news.addProperty("topicTitle", "电梯年检时间表");
        news.addProperty("topicContent", "<p>本周三至周五分批年检</p>");
        news.addProperty("subTopicType", 6);
        news.addProperty("newsType", "t9");
        news.addProperty("newsTypeName", "物业通知");
        CommunityRig.call("/api/json/neighbor/publishTopic", news, editor.getUserToken());
        JsonObject flow = CommunityRig.call("/api/json/neighbor/getTopicFlow", new JsonObject(), null);
        String topicId = flow.getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("topicId").getAsString();
        CommunityRig.signIn("小韩");

        CommunityPostsDetailActivity detail = CommunityRig.open(CommunityPostsDetailActivity.class,
                from -> PageNavigator.openPostsDetail(from, topicId));
        View root = detail.getWindow().getDecorView();
        AppRig.await(() -> CommunityRig.shows(root, "电梯年检时间表") && CommunityRig.shows(root, "物业通知"));

        // The toggle is the activity's second right title-bar button, held once and read again
        // after each change.
        TextView toggle = detail.getSecondRightBtn();
        assertEquals("收藏", toggle.getText().toString());
        // The add count before the tap indexes the new request: with before = 0, the post sent by
        // this tap is entry 0 of the recorded list.
        int before = server.posted(ADD_FAVORITE).size();
        detail.findViewById(R.id.favorite_img).performClick();
        // The request goes out after the click, so the test waits for the recorded list to grow
        // before reading entry before.
        AppRig.await(() -> server.posted(ADD_FAVORITE).size() > before);
        assertEquals(topicId, server.posted(ADD_FAVORITE).get(before).get("topicId").getAsString());
        // the bar's toggle reads the state; tapped there it takes the favourite back
        AppRig.await(() -> "已收藏".equals(toggle.getText().toString()));
        // The cancel request is indexed the same way as the add: the one this tap sends is read at
        // position cancelled.
        int cancelled = server.posted(CANCEL_FAVORITE).size();
        toggle.performClick();
        AppRig.await(() -> "收藏".equals(toggle.getText().toString()));
        assertEquals(topicId, server.posted(CANCEL_FAVORITE).get(cancelled).get("topicId").getAsString());
    }
}
