package com.taldabex.community.business.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.StartTest;
import com.taldabex.community.business.baseinfo.login.activity.LoginActivityV201;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.community.activity.ActivityDetailActivity;
import com.taldabex.community.business.community.activity.CommunityPublishPostsActivity;
import com.taldabex.community.business.community.activity.PublishDetailActivity;
import com.taldabex.community.business.community.activity.PublishListActivity;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.home.bean.board.HomeCalendarBGBean;
import com.taldabex.community.business.home.bean.board.HomeCalendarBoardBean;
import com.taldabex.community.business.home.bean.board.HomeCalendarDateBean;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.business.shop.activity.ShopGoodsDetailActivity_v24;
import com.taldabex.community.global.business.webview.activity.WebActivity;
import com.taldabex.community.home.adapter.HomeBoardAdapter;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.HomeEndpoints;
import com.taldabex.community.server.SocialPostsEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The home board of the main tabs: it shows the boards the server's home answer holds (the legou
 * board with the shop's first goods featured, the city-wide recommendations); the message button,
 * tapped while signed out, leads to sign-in first. Signed in, the home shows the member's project:
 * its services, a notice and a news item added to it, which open their pages (served with their
 * title and text), its activities, whose cards open the community's activity to sign up for, and
 * the topic board, which leads to the posts; a goods card opens that goods' detail.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @After
    public void signOut() throws Exception {
        AppRig.settle();
        UserCache.setUser(new LoginCacheUserBean());
    }

    private static final String PUBLISH_TOPIC = "/api/json/neighbor/publishTopic";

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

    /**
     * The page a tap on the home opened (WebActivity, started as the tap asked), once its web view
     * has loaded: what the stand-in answers at that address.
     */
    private static String openedPage(MainActivity main) throws Exception {
        WebActivity web = AppRig.next(main, WebActivity.class);
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = http.getInputStream()) {
            ByteArrayOutputStream page = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                page.write(buf, 0, n);
            }
            return page.toString("UTF-8");
        }
    }

    @Test
    public void theProjectsNoticesAndNewsShowOnTheHomeAndOpenTheirPages() throws Exception {
        AppServer server = AppRig.server();
        server.addCity("110100", "北京", "beijing");
        server.addProject("p3703", "三七花园", "110100");
        HomeEndpoints home = HomeEndpoints.of(server);
        home.addNotice("p3703", "电梯检修通知", "本周五9:00至11:00检修2号电梯");
        home.addNews("p3703", "社区书屋开放", "书屋每天9:00至21:00开放");
        home.addNews("p3704", "别的小区的资讯", "别的小区的事");
        java.util.List<String> unknown = server.unknownPaths();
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
        String notice = openedPage(main);
        assertTrue(notice, notice.contains("电梯检修通知") && notice.contains("本周五9:00至11:00检修2号电梯"));
        tap(AppRig.withText(content, "社区书屋开放"));
        String news = openedPage(main);
        assertTrue(news, news.contains("社区书屋开放") && news.contains("书屋每天9:00至21:00开放"));
        assertEquals(unknown, server.unknownPaths());

        main.findViewById(R.id.goto_pgc_tv).performClick();
        assertEquals(PublishListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** 有话要说 counts the posts of the member's project as its list holds them: a new project's two activities. */
    @Test
    public void theTopicBoardCountsTheProjectsPosts() throws Exception {
        AppServer server = AppRig.server();
        server.addCity("110100", "北京", "beijing");
        server.addProject("p3716", "六合花园", "110100");
        AppRig.await(SignedIn.throughLoginScreen("13700003716", "柳六", "pass123", "p3716")::isFinishing);

        Application app = RuntimeEnvironment.getApplication();
        PageNavigator.openMainTabFromPush(app, MainActivity.HomeTab);
        MainActivity main = AppRig.next(app, MainActivity.class);
        AppRig.await(() -> main.findViewById(R.id.pgc_num_tv) != null
                && "2个帖子".contentEquals(((TextView) main.findViewById(R.id.pgc_num_tv)).getText()));
        main.findViewById(R.id.goto_pgc_tv).performClick();
        View posts = AppRig.next(main, PublishListActivity.class).getWindow().getDecorView();
        AppRig.await(() -> AppRig.shows(posts, "周末亲子手工课") && AppRig.shows(posts, "社区义诊"));
    }

    /**
     * From the start (its seeds, the member signed in through the login screen): an activity card
     * of the home opens the community's activity, which the member likes (the likes list tells
     * when) and signs up (enrols) for; the post that goes with the sign-up is sent once it has its
     * text, and the post list shows it without a tag; back on the activity, 已参加，前往活动 opens it.
     */
    @Test
    public void aMemberSignsUpForAnActivityFromItsHomeCard() throws Exception {
        AppServer server = AppRig.server();
        StartTest.seed(server);
        JsonObject card = HomeEndpoints.of(server).addActivity("p320501", "楼道大扫除", "3栋门口", System.currentTimeMillis() + 86400000L);
        String id = card.get("activityId").getAsString();
        AppRig.await(SignedIn.throughLoginScreen(StartTest.MOBILE, StartTest.PASSWORD, "p320501")::isFinishing);

        Application app = RuntimeEnvironment.getApplication();
        PageNavigator.openMainTabFromPush(app, MainActivity.HomeTab);
        MainActivity main = AppRig.next(app, MainActivity.class);
        View content = main.findViewById(R.id.nsv_layout);
        shadowOf(main).clearNextStartedActivities();
        tap(MineRig.shown(content, "楼道大扫除"));
        ActivityController<ActivityDetailActivity> page = Robolectric.buildActivity(ActivityDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        final ActivityDetailActivity detail = page.get();
        final TextView join = detail.findViewById(R.id.tv_right_btn);
        MineRig.shown(detail.findViewById(android.R.id.content), "3栋门口");
        AppRig.await(() -> "我要参加".contentEquals(join.getText()));
        detail.findViewById(R.id.iv_bottom_like_btn).performClick();
        tap(AppRig.withText(detail.findViewById(R.id.tl_main), "点赞"));
        View likes = detail.findViewById(R.id.viewPager);
        AppRig.await(() -> AppRig.shows(likes, "王小明") && AppRig.shows(likes, "刚刚"));
        // the comments tab, empty, says so in words that read on its white page
        TextView none = AppRig.withText(likes, "暂无帖子");
        org.junit.Assert.assertNotEquals(android.graphics.Color.WHITE, none.getCurrentTextColor());

        shadowOf(detail).clearNextStartedActivities();
        join.performClick();
        AppRig.await(() -> SocialPostsEndpoints.of(server).activity(id, server.user(StartTest.MOBILE)).get("joinStatus").getAsInt() == 1);
        AppRig.await(() -> "已参加，前往活动".contentEquals(join.getText()));

        // signing up opens the post that goes with it: without its text it is not sent, with it it is
        CommunityPublishPostsActivity post = AppRig.next(detail, CommunityPublishPostsActivity.class);
        int posted = server.posted(PUBLISH_TOPIC).size();
        AppRig.forgetLastTaps();
        post.getRightBtn().performClick();
        AppRig.settle();
        assertEquals(posted, server.posted(PUBLISH_TOPIC).size());
        ((EditText) post.findViewById(R.id.content_et)).setText("带上扫帚来");
        post.getRightBtn().performClick();
        AppRig.await(() -> server.posted(PUBLISH_TOPIC).size() == posted + 1);
        JsonObject sent = server.posted(PUBLISH_TOPIC).get(posted);
        assertEquals(id, sent.get("parentTopicId").getAsString());
        assertEquals("带上扫帚来", sent.get("topicContent").getAsString());
        main.findViewById(R.id.goto_pgc_tv).performClick();
        View posts = AppRig.next(main, PublishListActivity.class).getWindow().getDecorView();
        AppRig.await(() -> AppRig.shows(posts, "带上扫帚来"));
        assertFalse(AppRig.shows(posts, "#null#"));

        // back on the activity, 已参加，前往活动 opens the member's post under it
        page.pause().resume();
        AppRig.settle();
        join.performClick();
        View mine = AppRig.next(detail, PublishDetailActivity.class).getWindow().getDecorView();
        AppRig.await(() -> AppRig.shows(mine, "带上扫帚来"));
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

    /** A calendar board with activities (AH_PA) shows as the small calendar: its month, day and weekday. */
    @Test
    public void aCalendarBoardWithActivitiesShowsTheSmallCalendar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PageNavigator.openMainTabFromPush(app, MainActivity.HomeTab);
        MainActivity main = AppRig.next(app, MainActivity.class);
        RecyclerView boards = list(main.getWindow().getDecorView(), R.id.home_board_ui_rv);
        AppRig.await(() -> board(boards, "乐购") != null);
        AppRig.settle();

        HomeCalendarDateBean date = new HomeCalendarDateBean();
        date.setSolarDay("20");
        date.setSolarMonth("05");
        date.setWeek(4);
        HomeCalendarBoardBean calendar = new HomeCalendarBoardBean();
        calendar.setSectionCode("AH_PA");
        calendar.setCalendarBackground(new HomeCalendarBGBean());
        calendar.setDateInfo(date);
        ((HomeBoardAdapter) boards.getAdapter()).setBoardList(new ArrayList<>(Collections.singletonList(calendar)));
        AppRig.await(() -> AppRig.shows(boards, "五月"));
        assertTrue(AppRig.shows(boards, "20") && AppRig.shows(boards, "星期三"));
    }
}
