/*
 * Signs in as an editor and publishes two entries under the same label through publishEntry. It
 * then signs in as another user and opens the second entry via PageNavigator.openPostsDetail. The
 * page must show the second entry's title, the label line, the editor's name and the first entry's
 * title, the last of these standing for the recommendations from the same column.
 */
package com.taldabex.community.content.view;

import android.view.View;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.community.CommunityRig;
import com.taldabex.community.business.community.activity.CommunityPostsDetailActivity;
import com.taldabex.community.router.PageNavigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * An encyclopedia entry, as a topic list opens it (PageNavigator.openPostsDetail): its title,
 * column and author from the server show, with the column's other entries recommended below.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class EncycDetailFragmentTest {

    @After
    public void signOut() {
        CommunityRig.signOut();
    }

    /**
     * Publishes one entry with a fixed label and content that is the title wrapped in a paragraph
     * tag. It returns the topicId at index 0 of the topic flow, which the caller takes to be the
     * entry just published.
     */
    private static String publishEntry(LoginBean editor, String title) throws Exception {
        JsonObject entry = new JsonObject();
        entry.addProperty("topicTitle", title);
        entry.addProperty("topicContent", "<p>" + title + "</p>");
        entry.addProperty("subTopicType", 7);
        entry.addProperty("lableId", "l7");
        entry.addProperty("lableName", "家居");
        CommunityRig.call("/api/json/neighbor/publishTopic", entry, editor.getUserToken());
        JsonObject flow = CommunityRig.call("/api/json/neighbor/getTopicFlow", new JsonObject(), null);
        return flow.getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("topicId").getAsString();
    }

    @Test
    public void showsTheEntryWithItsColumnsOtherEntries() throws Exception {
        LoginBean editor = CommunityRig.signIn("百科小组");
        publishEntry(editor, "阳台防水怎么做");
        // Only the second entry's id is kept, because the first is published so that it appears
        // among the recommendations under the second.
        String topicId = publishEntry(editor, "冬季防冻水管");
        CommunityRig.signIn("小曹");

        CommunityPostsDetailActivity detail = CommunityRig.open(CommunityPostsDetailActivity.class,
                from -> PageNavigator.openPostsDetail(from, topicId));
        View root = detail.getWindow().getDecorView();
        AppRig.await(() -> CommunityRig.shows(root, "冬季防冻水管") && CommunityRig.shows(root, "来自栏目：家居")
                && CommunityRig.shows(root, "百科小组") && CommunityRig.shows(root, "阳台防水怎么做"));
    }
}
