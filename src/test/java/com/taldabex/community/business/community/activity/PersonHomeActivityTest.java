/*
 * Checks a neighbour's home page, shown on a 360 by 1000 dp screen, against data that another
 * member first posts to the in-process server. The first two tests publish as one member through
 * direct calls, keep that member's id, sign in as a second member and open the home page by that
 * id. They then wait for the name, the post texts and the tab counts. The last test starts from
 * the seeded app and signs in through the login screen. It walks from the main page to the post
 * list and then to a post's avatar, checking project scoping, the activities tab and the detail
 * page that an activity row opens.
 */
package com.taldabex.community.business.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.StartTest;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.community.CommunityRig;
import com.taldabex.community.business.community.adapter.PublishTabPagerAdapter;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.router.PageNavigator;

import android.app.Application;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A neighbour's home page, as a post's author name opens it (PageNavigator.openPersonHome): the
 * neighbour's name, posts and counts come from the server. From the start (the member signed in
 * through the login screen), a post's avatar on the community's posts opens it: Ta的帖子 and the
 * tabs' counts are of the member's project, Ta的活动 lists the activities of that project that the
 * neighbour published or joined, and a row opens its activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class PersonHomeActivityTest {

    /**
     * Signing out after each test keeps the member signed in during one test from carrying into
     * the next.
     */
    @After
    public void signOut() {
        CommunityRig.signOut();
    }

    @Test
    public void showsTheNeighboursPostsAndCounts() throws Exception {
        // This first sign-in only supplies the author's token for the direct publish calls below;
        // the viewer signs in later.
        LoginBean neighbour = CommunityRig.signIn("老孙");
        JsonObject post = new JsonObject();
        post.addProperty("topicContent", "九成新婴儿车转让");
        post.addProperty("subTopicType", 8);
        // The same JSON object is reused for both posts; the properties set before each call
        // replace the earlier values, so the second post is not second-hand.
        CommunityRig.call("/api/json/neighbor/publishTopic", post, neighbour.getUserToken());
        post.addProperty("topicContent", "今晚的月亮真圆");
        post.addProperty("subTopicType", 0);
        CommunityRig.call("/api/json/neighbor/publishTopic", post, neighbour.getUserToken());
        // The author's id is read before the next sign-in, because the home page is opened by this
        // id while someone else is signed in.
        String userId = neighbour.getMember().getMemberId();
        CommunityRig.signIn("小赵");

        PersonHomeActivity home = CommunityRig.open(PersonHomeActivity.class,
                from -> PageNavigator.openPersonHome(from, 0, userId));
        View root = home.getWindow().getDecorView();
        // Tab counts are worked from the two posts: both count toward Ta的帖子(2), and only the one
        // of type 8 counts toward Ta的二手(1).
        AppRig.await(() -> CommunityRig.shows(root, "老孙") && CommunityRig.shows(root, "今晚的月亮真圆")
                && CommunityRig.shows(root, "Ta的帖子(2)") && CommunityRig.shows(root, "Ta的二手(1)"));
    }

    @Test
    public void aTappedTabListsItsOwnPosts() throws Exception {
        LoginBean neighbour = CommunityRig.signIn("老严");
        JsonObject post = new JsonObject();
        post.addProperty("topicContent", "闲置书架便宜出");
        post.addProperty("subTopicType", 8);
        CommunityRig.call("/api/json/neighbor/publishTopic", post, neighbour.getUserToken());
        String userId = neighbour.getMember().getMemberId();
        CommunityRig.signIn("小何");

        PersonHomeActivity home = CommunityRig.open(PersonHomeActivity.class,
                from -> PageNavigator.openPersonHome(from, 0, userId));
        View root = home.getWindow().getDecorView();
        AppRig.await(() -> CommunityRig.shows(root, "Ta的二手(1)"));
        // The tab is matched by the start of its label, because the count in brackets follows the
        // word.
        AppRig.withText(root, tab -> tab.getText().toString().startsWith("Ta的二手")).performClick();
        ViewPager pager = home.findViewById(R.id.viewPager);
        // The pager's second fragment is read as the second-hand list, and the post is looked for
        // only inside that fragment's view.
        View secondHand = ((PublishTabPagerAdapter) pager.getAdapter()).getFragments().get(1).getView();
        AppRig.await(() -> CommunityRig.shows(secondHand, "闲置书架便宜出"));
    }

    @Test
    public void aPostsAvatarLeadsToTheActivitiesTheNeighbourPublishedOrJoined() throws Exception {
        StartTest.seed(AppRig.server());
        SignedIn organiser = SignedIn.register("社区小葛");
        // The organiser's activity, which the neighbour later joins, lies in the same project the
        // viewer signs in to.
        String joined = publishActivity(organiser, "周日读书会", "p320501");
        SignedIn neighbour = SignedIn.register("老钟");
        String pingPong = publishActivity(neighbour, "楼下乒乓球赛", "p320501");
        publishActivity(neighbour, "金鸡湖夜跑", "p320502"); // of another project
        JsonObject enroll = new JsonObject();
        enroll.addProperty("topicId", joined);
        enroll.addProperty("personCount", 1);
        // Enrolling one person lets the neighbour's Ta的活动 list include an activity the neighbour
        // joined but did not publish.
        neighbour.call("/api/json/neighbor/enroll", enroll);
        JsonObject post = new JsonObject();
        post.addProperty("topicContent", "谁家的猫在楼道里");
        post.addProperty("projectId", "p320501");
        neighbour.call("/api/json/neighbor/publishTopic", post);
        // Signing in through the login screen with p320501 makes that the viewer's project, which
        // scopes the posts and counts checked below.
        AppRig.await(SignedIn.throughLoginScreen(StartTest.MOBILE, StartTest.PASSWORD, "p320501")::isFinishing);

        Application app = RuntimeEnvironment.getApplication();
        PageNavigator.openMainTabFromPush(app, MainActivity.HomeTab);
        MainActivity main = AppRig.next(app, MainActivity.class);
        AppRig.settle();
        // Starts recorded before this point are cleared, so the next started page read after the
        // click is the one the click opened.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.goto_pgc_tv).performClick();
        PublishListActivity posts = AppRig.next(main, PublishListActivity.class);
        View root = posts.getWindow().getDecorView();
        AppRig.await(() -> CommunityRig.shows(root, "谁家的猫在楼道里"));
        View row = AppRig.withText(root, "谁家的猫在楼道里");
        // The text view sits nested inside its row, so the walk climbs until its parent is the
        // RecyclerView, leaving row as the list item itself.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // The avatar is looked up inside that row only, so the home page opened is that post's
        // author's.
        row.findViewById(R.id.header_img).performClick();
        PersonHomeActivity home = AppRig.next(posts, PersonHomeActivity.class);
        View page = home.getWindow().getDecorView();
        AppRig.await(() -> CommunityRig.shows(page, "老钟"));
        // the bar's back reads 返回; the name and 私信 are white on the header's dark ground
        assertTrue(CommunityRig.shows(home.findViewById(R.id.rl_title_contain), "返回"));
        assertEquals(Color.WHITE, ((TextView) home.findViewById(R.id.tv_nick_name)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) home.findViewById(R.id.tv_chat_btn)).getCurrentTextColor());
        // Ta的帖子 and the counts are of the member's project: the activity of the other project is not among them.
        AppRig.await(() -> CommunityRig.shows(page, "谁家的猫在楼道里") && CommunityRig.shows(page, "Ta的帖子(2)")
                && CommunityRig.shows(page, "Ta的活动(1)"));
        // Letting pending work run before the absence check keeps a late-arriving entry from
        // slipping past it.
        AppRig.settle();
        assertFalse(CommunityRig.shows(page, "金鸡湖夜跑"));
        AppRig.withText(page, tab -> tab.getText().toString().startsWith("Ta的活动")).performClick();
        AppRig.await(() -> CommunityRig.shows(page, "楼下乒乓球赛") && CommunityRig.shows(page, "周日读书会"));
        assertFalse(CommunityRig.shows(page, "金鸡湖夜跑"));
        // A row opens its activity.
        View activityRow = AppRig.withText(page, "楼下乒乓球赛");
        while (!(activityRow.getParent() instanceof RecyclerView)) {
            activityRow = (View) activityRow.getParent();
        }
        // As on the main page, clearing the recorded starts makes the detail page read below the
        // one opened by the row click.
        shadowOf(home).clearNextStartedActivities();
        activityRow.performClick();
        ActivityDetailActivity detail = AppRig.next(home, ActivityDetailActivity.class);
        // The detail page is opened with the id that publishActivity returned for the ping-pong
        // activity.
        assertEquals(pingPong, detail.getIntent().getStringExtra(ActivityDetailActivity.ACTIVITY_ID));
        AppRig.await(() -> CommunityRig.shows(detail.getWindow().getDecorView(), "楼下乒乓球赛"));
        // The main page started through the navigator is closed here.
        main.finish();
    }

    /** An activity the member published in the project, as the app's publish page sends it; its id. */
    private static String publishActivity(SignedIn member, String title, String projectId) throws Exception {
        JsonObject activity = new JsonObject();
        activity.addProperty("projectId", projectId);
        activity.addProperty("activityTitle", title);
        activity.addProperty("activityAddr", "小区会所");
        // Begin is 86400000 ms, one day, after now, and end is 90000000 ms, so the activity lasts
        // one hour.
        activity.addProperty("activityBeginTime", System.currentTimeMillis() + 86400000L);
        activity.addProperty("activityEndTime", System.currentTimeMillis() + 90000000L);
        member.call("/api/json/communityActivities/publishActivity", activity);
        // The list is fetched with empty parameters and no token, and its first entry is taken as
        // the activity just published.
        JsonObject list = CommunityRig.call("/api/json/communityActivities/findActivityListByParams", new JsonObject(), null);
        return list.getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
    }
}
