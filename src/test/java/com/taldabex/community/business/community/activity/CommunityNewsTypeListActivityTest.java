package com.taldabex.community.business.community.activity;

import static org.junit.Assert.assertFalse;

import android.view.View;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.community.CommunityRig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/**
 * The community news of one type, as a news page's column link opens it
 * (CommunityNewsTypeListActivity.start): of the news types on the server the asked one is chosen,
 * and its news are listed, not another type's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class CommunityNewsTypeListActivityTest {

    @After
    public void signOut() {
        CommunityRig.signOut();
    }

    private static void publishNews(LoginBean editor, String type, String typeName, String title) throws Exception {
        JsonObject news = new JsonObject();
        news.addProperty("topicTitle", title);
        news.addProperty("topicContent", title);
        news.addProperty("subTopicType", 6);
        news.addProperty("newsType", type);
        news.addProperty("newsTypeName", typeName);
        CommunityRig.call("/api/json/neighbor/publishTopic", news, editor.getUserToken());
    }

    @Test
    public void listsTheNewsOfTheAskedType() throws Exception {
        LoginBean editor = CommunityRig.signIn("社区编辑");
        publishNews(editor, "t1", "社区公告", "下周二停水通知");
        publishNews(editor, "t2", "便民服务", "周末义剪活动");
        CommunityRig.signIn("小钱");

        CommunityNewsTypeListActivity news = CommunityRig.open(CommunityNewsTypeListActivity.class,
                from -> CommunityNewsTypeListActivity.start(from, "t2"));
        View root = news.getWindow().getDecorView();
        AppRig.await(() -> CommunityRig.shows(root, "周末义剪活动"));
        assertFalse(CommunityRig.shows(root, "下周二停水通知"));
    }
}
