package com.taldabex.community.business.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.activity.LoginActivityV201;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.community.activity.PublishListActivity;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.business.shop.activity.ShopGoodsDetailActivity_v24;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.HomeEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home board of the main tabs: it shows the boards the server's home answer holds (the legou
 * board with the shop's first goods featured, the city-wide recommendations); the message button,
 * tapped while signed out, leads to sign-in first. Signed in, the home shows the member's project:
 * its services, a notice and a news item added to it, which open their pages, its activities,
 * whose cards open theirs, and the topic board, which leads to the posts; a goods card opens that
 * goods' detail.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @After
    public void signOut() throws Exception {
        AppRig.settle();
        UserCache.setUser(new LoginCacheUserBean());
    }

    private static RecyclerView list(View parent, int id) {
        return (RecyclerView) parent.findViewById(id);
    }

    /** The board of the home whose title shows the text, once shown. */
    private static View board(RecyclerView boards, String title) {
        for (int i = 0; i < boards.getChildCount(); i++) {
            TextView name = boards.getChildAt(i).findViewById(R.id.title_name_tv);
            if (name != null && title.contentEquals(name.getText())) {
                return boards.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the text where the user would: on the nearest view around it that takes taps. */
    private static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    @Test
    public void theHomeShowsTheServersBoards() throws Exception {
        int before = AppRig.server().posted(HomeEndpoints.INDEX).size();
        Application app = RuntimeEnvironment.getApplication();
        PageNavigator.openMainTabFromPush(app, MainActivity.HomeTab);
        Intent intent = shadowOf(app).getNextStartedActivity();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        final RecyclerView boards = list(main.getWindow().getDecorView(), R.id.home_board_ui_rv);
        // the boards may show first from the cache an earlier start kept; the request follows
        AppRig.await(() -> AppRig.server().posted(HomeEndpoints.INDEX).size() == before + 1
                && board(boards, "乐购") != null && board(boards, "同城推荐") != null);

        View legou = board(boards, "乐购");
        assertEquals("有机大米 5kg", ((TextView) legou.findViewById(R.id.legou_title_tv)).getText().toString());
        assertEquals(2, list(legou, R.id.legou_rv).getAdapter().getItemCount());
        assertEquals(5, list(board(boards, "同城推荐"), R.id.city_wide_rv).getAdapter().getItemCount());

        main.findViewById(R.id.title_bar_right_message_tv).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivityV201.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theProjectsNoticesAndNewsShowOnTheHomeAndOpen() throws Exception {
        AppServer server = AppRig.server();
        server.addCity("110100", "北京", "beijing");
        server.addProject("p3703", "三七花园", "110100");
        HomeEndpoints home = HomeEndpoints.of(server);
        JsonObject notice = home.addNotice("p3703", "电梯检修通知", "本周五9:00至11:00检修2号电梯");
        JsonObject news = home.addNews("p3703", "社区书屋开放");
        home.addNews("p3704", "别的小区的资讯");
        AppRig.await(SignedIn.throughLoginScreen("13700003703", "贺三", "pass123", "p3703")::isFinishing);

        Application app = RuntimeEnvironment.getApplication();
        PageNavigator.openMainTabFromPush(app, MainActivity.HomeTab);
        MainActivity main = AppRig.next(app, MainActivity.class);
        View content = main.findViewById(R.id.nsv_layout);
        MineRig.shown(content, "电梯检修通知");
        MineRig.shown(content, "社区书屋开放");
        MineRig.shown(content, "报事报修");
        MineRig.shown(content, "周末亲子手工课");
        assertEquals(null, AppRig.withText(content, "别的小区的资讯"));

        shadowOf(main).clearNextStartedActivities();
        tap(AppRig.withText(content, "电梯检修通知"));
        assertEquals(HomeEndpoints.PAGES + "notice/" + notice.get("billboardId").getAsString(),
                shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        tap(AppRig.withText(content, "社区书屋开放"));
        assertEquals(HomeEndpoints.PAGES + "news/" + news.get("topicId").getAsString(),
                shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        tap(AppRig.withText(content, "周末亲子手工课"));
        assertEquals(true, shadowOf(main).getNextStartedActivity().getStringExtra("url").startsWith(HomeEndpoints.PAGES + "activity/"));

        main.findViewById(R.id.goto_pgc_tv).performClick();
        assertEquals(PublishListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGoodsCardOnTheHomeOpensItsDetail() throws Exception {
        AppServer server = AppRig.server();
        server.addCity("110100", "北京", "beijing");
        server.addProject("p3705", "五一花园", "110100");
        AppRig.await(SignedIn.throughLoginScreen("13700003705", "陆五", "pass123", "p3705")::isFinishing);

        Application app = RuntimeEnvironment.getApplication();
        PageNavigator.openMainTabFromPush(app, MainActivity.HomeTab);
        MainActivity main = AppRig.next(app, MainActivity.class);
        AppRig.settle(); // the app's settings (the dictionary) answer and refresh the home first
        View content = main.findViewById(R.id.nsv_layout);
        TextView goods = MineRig.shown(content, "有机大米 5kg");

        shadowOf(main).clearNextStartedActivities();
        tap(goods);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopGoodsDetailActivity_v24.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001_2001", detail.getStringExtra("goods_id"));
    }
}
