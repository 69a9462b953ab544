/*
 * Drives the community post list opened through the navigator, in two ways. Some tests publish
 * posts as one member by direct server calls and then view them as another. Others start from the
 * seeded app, sign in through the login screen, tap into the list or the home publish sheet, and
 * check the menus' words, placement and the pages they open. Tab, pull-up and like tests dispatch
 * clicks and touch events on real views, then wait for the in-process server's record or for text
 * to show.
 */
package com.taldabex.community.business.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.ReadingOrder;
import com.taldabex.community.SignedIn;
import com.taldabex.community.StartTest;
import com.taldabex.community.business.baseinfo.login.activity.LoginActivityV201;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.community.CommunityRig;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The community's post list, as the home board opens it (PageNavigator.openPublishList): a
 * signed-in user sees the posts that neighbours published on the server, and a like leaves the
 * list free once it is sent; a signed-out user is
 * sent to sign in instead.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishListActivityTest {

    /**
     * Path under which the server records each like request.
     */
    private static final String PRAISE = "/api/json/neighbor/handlePraise";

    @After
    public void signOut() {
        CommunityRig.signOut();
    }

    @Test
    public void showsThePostsFromTheServer() throws Exception {
        LoginBean neighbour = CommunityRig.signIn("老张");
        JsonObject post = new JsonObject();
        post.addProperty("topicContent", "周六小区门口有跳蚤市场");
        CommunityRig.call("/api/json/neighbor/publishTopic", post, neighbour.getUserToken());
        CommunityRig.signIn("小李");

        PublishListActivity list = CommunityRig.open(PublishListActivity.class,
                from -> PageNavigator.openPublishList(from, 0));
        View root = list.getWindow().getDecorView();
        AppRig.await(() -> CommunityRig.shows(root, "周六小区门口有跳蚤市场"));
        assertTrue(CommunityRig.shows(root, "老张"));
    }

    @Test
    public void aLikedPostLeavesTheListFreeOnceTheLikeIsSent() throws Exception {
        AppServer server = AppRig.server();
        LoginBean neighbour = CommunityRig.signIn("老周");
        JsonObject post = new JsonObject();
        post.addProperty("topicContent", "楼下的桂花开了");
        CommunityRig.call("/api/json/neighbor/publishTopic", post, neighbour.getUserToken());
        CommunityRig.signIn("小孟");

        PublishListActivity list = CommunityRig.open(PublishListActivity.class,
                from -> PageNavigator.openPublishList(from, 0));
        View root = list.getWindow().getDecorView();
        AppRig.await(() -> CommunityRig.shows(root, "楼下的桂花开了"));
        int before = server.posted(PRAISE).size();
        View row = AppRig.withText(root, "楼下的桂花开了");
        // The walk climbs from the post's text to the first ancestor that holds a like control, so
        // the control tapped belongs to that post.
        while (row.findViewById(R.id.ll_pop_contain) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.ll_pop_contain).performClick();
        AppRig.await(() -> server.posted(PRAISE).size() > before);
        AppRig.settle();
        // Once the like is recorded and pending work has run, no dialog may still be showing to
        // block the list.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSignedOutUserIsSentToSignIn() {
        // Signing out here makes sure no member from an earlier step is signed in when the list is
        // asked for.
        CommunityRig.signOut();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openPublishList(from, 0);
        // The navigator starts the login page instead of the list; its intent is the next start
        // the shadow recorded.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(LoginActivityV201.class.getName(), next.getComponent().getClassName());
    }

    /** From the start, the home's topic board opens the list: its publish button reads 发布 under its icon, a tap opens its menu (关闭 then), and 二手 opens the post page, whose 全新 tick reads its word. */
    @Test
    public void fromTheStartThePublishButtonReadsItsWordAndOpensThePostPage() throws Exception {
        StartTest.seed(AppRig.server());
        AppRig.await(SignedIn.throughLoginScreen("13800006901", "钱发", "pw123456", "p320501")::isFinishing);
        MainActivity main = MineRig.mainTabs();
        AppRig.settle();
        // Clearing the starts recorded during sign-in lets the list page read below be the one the
        // board tap opened.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.goto_pgc_tv).performClick();
        PublishListActivity posts = AppRig.next(main, PublishListActivity.class);
        View menu = posts.findViewById(R.id.smb_button);
        // Views are laid out first so the position checks below compare real coordinates.
        ReadingOrder.laidOut(posts.getWindow().getDecorView());
        TextView word = AppRig.withText(menu, "发布");
        // The word's parent holds the icon as its first child, and the icon must sit above the
        // word.
        ReadingOrder.assertReadsDown(((ViewGroup) word.getParent()).getChildAt(0), word);
        // Before the tap the menu is closed, so its 二手 entry does not show.
        assertFalse(AppRig.shows(menu, "二手"));
        ((View) word.getParent()).performClick();
        assertTrue(AppRig.shows(menu, "关闭") && AppRig.shows(menu, "二手"));
        // open, its labels stand on a light ground over the list under them (活动 read as 评论活动 on it); the ground goes when it closes
        ReadingOrder.laidOut(menu);
        // The menu's background is a plain colour drawable while open, and its colour must be
        // exactly this one.
        assertEquals(0xE6FFFFFF, ((ColorDrawable) menu.getBackground()).getColor());
        for (String label : new String[] {"活动", "帮助", "知识", "二手", "关闭"}) {
            // Each label's on-screen rectangle must lie wholly inside the menu's, so none falls
            // outside the light ground.
            assertTrue(label, onScreen(menu).contains(onScreen(AppRig.withText(menu, label))));
        }
        ((View) AppRig.withText(menu, "二手").getParent()).performClick();
        // Choosing an entry closes the menu, and the open menu's background is removed.
        assertNull(menu.getBackground());
        CommunityPublishPostsActivity secondHand = AppRig.next(posts, CommunityPublishPostsActivity.class);
        // its tick for 全新 reads that word beside it
        View allNew = secondHand.findViewById(R.id.pss_all_new);
        ReadingOrder.laidOut(allNew);
        ReadingOrder.assertReadsAcross(AppRig.withText(allNew, "全新"), allNew.findViewById(R.id.cb_right));
    }

    /**
     * Builds a view's rectangle in screen coordinates from its on-screen position and its size; a
     * view at (10, 20) that is 100 wide and 40 high gives Rect(10, 20, 110, 60).
     */
    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** From the start, the home's topic card's publish row opens the sheet, expanded: 二手, 知识, 帮助, 活动 and the toggle's 关闭; 二手 opens the post page, and the toggle closes the sheet. */
    @Test
    public void fromTheStartTheHomePublishRowOpensTheSheet() throws Exception {
        StartTest.seed(AppRig.server());
        AppRig.await(SignedIn.throughLoginScreen("13800006902", "孙帖", "pw123456", "p320501")::isFinishing);
        MainActivity main = MineRig.mainTabs();
        AppRig.settle();
        shadowOf(main).clearNextStartedActivities();
        // The sheet is opened twice: the first pass taps 二手 and the second taps 关闭, and both must
        // leave the sheet hidden.
        for (String tap : new String[] {"二手", "关闭"}) {
            main.findViewById(R.id.push_pgc_ly).performClick();
            // The sheet is shown on the main looper, so 100 ms of it is run before the latest
            // popup window is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            for (String word : new String[] {"二手", "知识", "帮助", "活动", "关闭"}) {
                assertTrue(word, AppRig.shows(sheet.getContentView(), word));
            }
            ((View) AppRig.withText(sheet.getContentView(), tap).getParent()).performClick();
            assertFalse(sheet.isShowing());
        }
        // Only the 二手 pass starts a page, so the next start recorded from the main page is the
        // post page.
        AppRig.next(main, CommunityPublishPostsActivity.class);
    }

    /** A tap on 二手易物 loads that tab with its own type: the second-hand post shows, the plain one does not. */
    @Test
    public void anotherMainTabLoadsItsOwnType() throws Exception {
        LoginBean neighbour = CommunityRig.signIn("老钱");
        JsonObject secondHand = new JsonObject();
        secondHand.addProperty("topicContent", "转让一辆儿童自行车");
        secondHand.addProperty("subTopicType", 8);
        CommunityRig.call("/api/json/neighbor/publishTopic", secondHand, neighbour.getUserToken());
        JsonObject plain = new JsonObject();
        plain.addProperty("topicContent", "今晚小区停水两小时");
        CommunityRig.call("/api/json/neighbor/publishTopic", plain, neighbour.getUserToken());
        CommunityRig.signIn("小吴");

        PublishListActivity list = CommunityRig.open(PublishListActivity.class,
                from -> PageNavigator.openPublishList(from, 0));
        // Selecting the tab is expected to load that tab's own type, and the fragment at index 1
        // is read as its list.
        AppRig.withText(list.findViewById(R.id.tl_main), "二手易物").performClick();
        View tab = list.getSupportFragmentManager().getFragments().get(1).getView();
        AppRig.await(() -> CommunityRig.shows(tab, "转让一辆儿童自行车"));
        // The post without a type must be missing from this tab even after the second-hand post
        // has loaded.
        assertFalse(CommunityRig.shows(tab, "今晚小区停水两小时"));
    }

    /** On the 二手易物 tab, a pull-up finishes; a tap on 最新 then loads its posts. */
    @Test
    public void aPullUpOnTheSecondHandTabLeavesItFreeToLoad() throws Exception {
        LoginBean neighbour = CommunityRig.signIn("老郑");
        JsonObject post = new JsonObject();
        post.addProperty("topicContent", "谁家的快递放错了门口");
        post.addProperty("subTopicType", 8);
        CommunityRig.call("/api/json/neighbor/publishTopic", post, neighbour.getUserToken());
        CommunityRig.signIn("小冯");

        PublishListActivity list = CommunityRig.open(PublishListActivity.class,
                from -> PageNavigator.openPublishList(from, 0));
        AppRig.withText(list.findViewById(R.id.tl_main), "二手易物").performClick();
        AppRig.settle();
        View tab = list.getSupportFragmentManager().getFragments().get(1).getView();
        View pull = tab.findViewById(R.id.srl_publish_contain);
        ReadingOrder.laidOut(pull);
        long at = SystemClock.uptimeMillis();
        // The drag starts at 90% of the list's height, near its bottom edge, so moving upward
        // pulls for more items.
        float y = pull.getHeight() * 0.9f;
        for (float dy : new float[] {0, -50, -150, -300}) {
            // A down at y is followed by moves to y - 50, y - 150 and y - 300, all stamped with
            // the same time.
            pull.dispatchTouchEvent(MotionEvent.obtain(at, at, dy == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y + dy, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_UP, 100, y - 300, 0));
        AppRig.settle();
        // Two seconds of the main looper are run so the pull-up's loading can end before the tag
        // is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppRig.withText(list.findViewById(R.id.tag_hot), "最新").performClick();
        // Tapping 最新 after the pull-up must still load the post, so the pull-up did not leave the
        // tab stuck loading.
        AppRig.await(() -> CommunityRig.shows(tab, "谁家的快递放错了门口"));
    }
}
