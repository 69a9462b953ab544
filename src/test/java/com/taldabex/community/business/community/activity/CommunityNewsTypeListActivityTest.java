package com.taldabex.community.business.community.activity;

import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.ReadingOrder;
import com.taldabex.community.R;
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
 * and its news are listed, not another type's, each row read in order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class CommunityNewsTypeListActivityTest {

    @After
    public void signOut() {
        CommunityRig.signOut();
    }

    private static void publishNews(LoginBean editor, String type, String typeName, String title, String... pictures) throws Exception {
        JsonObject news = new JsonObject();
        news.addProperty("topicTitle", title);
        news.addProperty("topicContent", title);
        JsonArray images = new JsonArray();
        for (String picture : pictures) {
            images.add(picture);
        }
        news.add("topicImage", images);
        news.addProperty("subTopicType", 6);
        news.addProperty("newsType", type);
        news.addProperty("newsTypeName", typeName);
        CommunityRig.call("/api/json/neighbor/publishTopic", news, editor.getUserToken());
    }

    @Test
    public void listsTheNewsOfTheAskedType() throws Exception {
        LoginBean editor = CommunityRig.signIn("社区编辑");
        publishNews(editor, "t1", "社区公告", "下周二停水通知");
        publishNews(editor, "t2", "便民服务", "周末义剪活动", AppRig.server().picture("news/haircut.png"));
        CommunityRig.signIn("小钱");

        CommunityNewsTypeListActivity news = CommunityRig.open(CommunityNewsTypeListActivity.class,
                from -> CommunityNewsTypeListActivity.start(from, "t2"));
        View root = news.getWindow().getDecorView();
        AppRig.await(() -> CommunityRig.shows(root, "周末义剪活动"));
        assertFalse(CommunityRig.shows(root, "下周二停水通知"));
        // a row reads its picture, then beside it its title and under that its column and date across
        AppRig.settle();
        View row = AppRig.withText(root, "周末义剪活动");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        View title = row.findViewById(R.id.community_news_list_item_title);
        View tag = row.findViewById(R.id.community_news_list_item_tag);
        ReadingOrder.assertReadsDown(title, tag);
        ReadingOrder.assertReadsAcross(tag, row.findViewById(R.id.community_news_list_item_date));
        ReadingOrder.assertReadsAcross(row.findViewById(R.id.community_news_list_item_image), title);
    }
}
