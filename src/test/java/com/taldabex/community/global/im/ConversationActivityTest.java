/*
 * Exercises private chats and black lists against the rig's server. The first two tests open
 * ConversationActivity through ChatLauncher from a bare host activity. They count the requests the
 * server recorded per endpoint and wait on those counts to know a load has happened; the static
 * ConversationActivity.isBlack is cleared before the chat that should set it. The last two start
 * from seeded data through the login screen and the main tabs, and reach a neighbour's chat from a
 * post's avatar. From there they check the two black-list screens, one opened through PageHelper
 * and one through a group-chat card, and the neighbour's home page.
 */
package com.taldabex.community.global.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;
import com.taldabex.community.global.GlobalRig;
import com.taldabex.community.global.func.im.ChatLauncher;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.GlobalEndpoints;
import com.taldabex.community.server.SocialNeighboursEndpoints;
import com.taldabex.community.ReadingOrder;
import com.taldabex.community.SignedIn;
import com.taldabex.community.StartTest;
import com.taldabex.community.business.community.activity.PersonHomeActivity;
import com.taldabex.community.business.community.activity.PublishListActivity;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.business.newsocial.home.activity.NewSocialConversationBlackListActivity;
import com.taldabex.community.business.social.home.activity.SocialConversationBlackListActivity;
import com.taldabex.community.business.social.home.activity.SocialInterestGroupActivityTest;
import com.taldabex.community.business.social.home.activity.SocialUserHomeActivity;
import com.taldabex.community.global.func.pagectrl.PageHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * A private chat opened from a user's page: the title shows the partner's name from the server,
 * and the chat's "more" page puts the partner on the member's black list, which the chat reads
 * back when it is opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {

    /**
     * Signs out through MineRig, so the session left by signIn or the login screen does not reach
     * the next test.
     */
    @After
    public void signOut() {
        MineRig.signOut();
    }

    /**
     * Starts the chat through the launcher and returns the ConversationActivity that the
     * launcher's intent opens, so the chat reads exactly the extras the launcher put there.
     */
    private static ConversationActivity open(Activity host, String targetId, String title) {
        ChatLauncher.startChat(host, targetId, title);
        return AppRig.next(host, ConversationActivity.class);
    }

    @Test
    public void theChatShowsThePartnerAndBlackListsHim() throws Exception {
        AppServer server = AppRig.server();
        // Only the partner is added here; the member signs in below under a different phone
        // number.
        JsonObject partner = server.addUser("13800000022", "Zhao", "pw123456");
        String partnerId = partner.get("memberId").getAsString();
        GlobalRig.signIn(server, "13800000021");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // a chat with an id that is no user keeps the title it was opened with
        ConversationActivity unknown = open(host, "no-such-user", "Someone");
        // Waits until the user-info request has been made, so the title is checked only after the
        // lookup for the unknown id has run.
        AppRig.await(() -> !server.posted(GlobalEndpoints.IM_USER_INFO).isEmpty());
        TextView unknownTitle = unknown.findViewById(R.id.title_tv);
        assertEquals("Someone", unknownTitle.getText().toString());

        ConversationActivity chat = open(host, partnerId, "");
        TextView title = chat.findViewById(R.id.title_tv);
        // The chat was opened with an empty title, so Zhao can only come from the server's user
        // info.
        AppRig.await(() -> "Zhao".equals(title.getText().toString()));

        chat.getRightBtn().performClick();
        // The right button's intent is taken from the chat's shadow and built by hand into
        // ImMoreActivity, so the more page gets the partner from the chat's own extras.
        Intent more = shadowOf(chat).getNextStartedActivity();
        ImMoreActivity options = Robolectric.buildActivity(ImMoreActivity.class, more).setup().get();
        TextView blacklist = options.findViewById(R.id.blacklistTv);
        assertEquals("加入黑名单", blacklist.getText().toString());
        // The count is taken before the click, so the check below holds however many add-black
        // calls were recorded earlier.
        int blacklisted = server.posted(GlobalEndpoints.IM_ADD_BLACK).size();
        blacklist.performClick();
        AppRig.await(options::isFinishing);
        assertEquals(blacklisted + 1, server.posted(GlobalEndpoints.IM_ADD_BLACK).size());

        // isBlack is static and may still hold an earlier value. Clearing it means the wait below
        // only passes if this opening sets it again.
        ConversationActivity.isBlack = false;
        // The request count is taken before the chat opens, so the wait needs a new black-list
        // query from this chat.
        int asked = server.posted(GlobalEndpoints.IM_BLACK_USERS).size();
        open(host, partnerId, "Zhao");
        AppRig.await(() -> server.posted(GlobalEndpoints.IM_BLACK_USERS).size() > asked);
        AppRig.await(() -> ConversationActivity.isBlack);
        assertTrue(ConversationActivity.isBlack);
    }

    /**
     * A black-listed neighbour's chat, left for another neighbour's chat and come back to: its 更多
     * still offers to take him off the black list (the other chat does not change what it shows).
     */
    @Test
    public void aBlackListedNeighboursChatComeBackToStillOffersToTakeHimOff() throws Exception {
        AppServer server = AppRig.server();
        // Three members are created. The member black-lists only the noisy one, so the chess
        // player's chat stands as one with nobody black-listed.
        SignedIn noisy = SignedIn.as("装修的老唐");
        SignedIn chess = SignedIn.as("下棋的老王");
        SignedIn me = SignedIn.as("怕吵的小严");
        JsonObject listing = new JsonObject();
        listing.addProperty("userId", me.memberId());
        JsonArray ids = new JsonArray();
        ids.add(noisy.memberId());
        listing.add("blackUserIds", ids);
        // The black-listing is posted straight to the endpoint as the member, before any screen is
        // opened.
        me.call(GlobalEndpoints.IM_ADD_BLACK, listing);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        int asked = server.posted(GlobalEndpoints.IM_BLACK_USERS).size();
        ChatLauncher.startChat(host, noisy.memberId(), "装修的老唐");
        // The controller is kept rather than only the activity, so the test can pause and resume
        // this chat by hand.
        ActivityController<ConversationActivity> first =
                Robolectric.buildActivity(ConversationActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        AppRig.await(() -> server.posted(GlobalEndpoints.IM_BLACK_USERS).size() > asked);
        AppRig.settle();

        // the other neighbour's chat opens over it, and is left again
        first.pause();
        int again = server.posted(GlobalEndpoints.IM_BLACK_USERS).size();
        ChatLauncher.startChat(host, chess.memberId(), "下棋的老王");
        ActivityController<ConversationActivity> second =
                Robolectric.buildActivity(ConversationActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        AppRig.await(() -> server.posted(GlobalEndpoints.IM_BLACK_USERS).size() > again);
        AppRig.settle();
        // The second chat runs its whole life cycle before the first resumes, as if the member
        // went back, so the first chat's more page is built after the second chat has finished.
        second.pause().stop().destroy();
        first.resume();

        first.get().getRightBtn().performClick();
        ImMoreActivity more = AppRig.next(first.get(), ImMoreActivity.class);
        // The first chat's partner is still on the black list, so the entry offers to take him off
        // it.
        assertEquals("从黑名单中解除", ((TextView) more.findViewById(R.id.blacklistTv)).getText().toString());
    }

    /**
     * From the start: two neighbours black-listed from their chats (a post's avatar, 私信, 更多, 加入黑名单)
     * show on both black lists; one taken off either list stays off when the lists open again.
     */
    @Test
    public void neighboursBlackListedFromTheirChatsShowOnBothListsAndStayOffOnceTakenOff() throws Exception {
        // Seeds the server's start data before the two authors register and post into project
        // p320501.
        StartTest.seed(AppRig.server());
        post(SignedIn.register("装修的老唐"), "周末电钻施工");
        post(SignedIn.register("卖保险的小孔"), "了解一下保险");
        // Signs the new member in through the login screen into the same project as the posts, and
        // waits for that screen to finish.
        AppRig.await(SignedIn.throughLoginScreen("13800006901", "怕吵的小严", "pw123456", "p320501")::isFinishing);
        MainActivity main = MineRig.mainTabs();
        AppRig.settle();
        // Clears the activities started while the main tabs settled, so the next lookup finds only
        // the post list.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.goto_pgc_tv).performClick();
        PublishListActivity posts = AppRig.next(main, PublishListActivity.class);
        blackListFromChat(posts, "周末电钻施工", "装修的老唐");
        // Both neighbours are black-listed the same way, each from one of their own posts.
        blackListFromChat(posts, "了解一下保险", "卖保险的小孔");

        ListView newer = newerList();
        View row = MineRig.row(newer, "装修的老唐");
        MineRig.shown(newer, "卖保险的小孔");
        ReadingOrder.laidOut(newer);
        // Each row must read avatar, name and remove button from left to right.
        ReadingOrder.assertReadsAcross(row.findViewById(R.id.avatorIv), row.findViewById(R.id.userNameTv), row.findViewById(R.id.removeBt));
        row.findViewById(R.id.removeBt).performClick(); // 解除: un/black
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        // The row disappears once the removal succeeds and the list reloads.
        AppRig.await(() -> MineRig.withText(newer, "装修的老唐") == null);

        ListView older = olderList();
        View left = MineRig.row(older, "卖保险的小孔");
        AppRig.settle();
        // The older list reads the same server data, so the neighbour removed in the newer list
        // must be absent here too.
        assertEquals(null, MineRig.withText(older, "装修的老唐"));
        older.performItemClick(left, older.getPositionForView(left), 0);
        Dialog ask = ShadowDialog.getLatestDialog(); // AlertUtil's 您是否删取消黑名单
        ReadingOrder.laidOut(ask.findViewById(R.id.infoTv));
        ReadingOrder.assertReadsDown(ask.findViewById(R.id.infoTv), ask.findViewById(R.id.cancelBt));
        ReadingOrder.assertReadsAcross(ask.findViewById(R.id.cancelBt), ask.findViewById(R.id.confirmBt));
        // Cancelling keeps the seller on the list, so the newer list opened below still shows him.
        ask.findViewById(R.id.cancelBt).performClick();

        ListView again = newerList();
        View seller = MineRig.row(again, "卖保险的小孔");
        again.performItemClick(seller, again.getPositionForView(seller), 0); // its row tap: im/unblackUser
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        AppRig.await(() -> MineRig.withText(again, "卖保险的小孔") == null);
        ListView none = olderList();
        AppRig.settle();
        // Removed through the newer list's row tap, the seller must be absent from both lists when
        // each is opened again.
        assertEquals(null, MineRig.withText(none, "卖保险的小孔"));
        assertEquals(null, MineRig.withText(newerList(), "卖保险的小孔"));
    }

    /**
     * Publishes a topic as the given author into project p320501, the project the signed-in member
     * joins, so it shows in the post list.
     */
    private static void post(SignedIn author, String text) throws Exception {
        JsonObject post = new JsonObject();
        post.addProperty("topicContent", text);
        post.addProperty("projectId", "p320501");
        author.call("/api/json/neighbor/publishTopic", post);
    }

    /**
     * From the start: a neighbour's page opened from their chat (更多, 查看主页) shows their name and photo
     * posts; its back and messages read 返回 and 消息 at rest, and 返回 closes it.
     */
    @Test
    public void aNeighboursPageFromTheChatShowsTheirNameAndPosts() throws Exception {
        StartTest.seed(AppRig.server());
        SignedIn painter = SignedIn.register("画荷花的老梅");
        post(painter, "荷花画展周末开");
        // The painter's feed carries a community name, an image on the rig server and one tag. The
        // home page is checked below for these texts.
        JsonObject feed = new JsonObject();
        feed.addProperty("userId", painter.memberId());
        feed.addProperty("communityId", "p320501");
        feed.addProperty("communityName", "石湖小区");
        feed.addProperty("imageUrl", AppRig.server().url() + "/files/lotus.png");
        JsonArray tags = new JsonArray();
        JsonObject tag = new JsonObject();
        tag.addProperty("tagName", "满池荷花");
        tags.add(tag);
        feed.add("tags", tags);
        painter.call(SocialNeighboursEndpoints.PUBLISH_FEED, feed);
        AppRig.await(SignedIn.throughLoginScreen("13800007201", "看画的小陶", "pw123456", "p320501")::isFinishing);
        MainActivity main = MineRig.mainTabs();
        AppRig.settle();
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.goto_pgc_tv).performClick();
        PublishListActivity posts = AppRig.next(main, PublishListActivity.class);
        ImMoreActivity more = moreOfChat(posts, "荷花画展周末开", "画荷花的老梅");
        more.findViewById(R.id.indexTv).performClick();
        SocialUserHomeActivity home = AppRig.next(more, SocialUserHomeActivity.class);

        View root = home.getWindow().getDecorView();
        TextView name = home.findViewById(R.id.user_name);
        AppRig.await(() -> "画荷花的老梅".equals(name.getText().toString()));
        MineRig.shown(root, "石湖小区");
        MineRig.shown(root, "满池荷花");
        // 今天 is expected as the date label, because the feed was published during this test.
        MineRig.shown(root, "今天");
        ImageView back = home.findViewById(R.id.left_btn);
        // the badge wraps the messages image in a frame that takes its id
        ImageView messages = (ImageView) ((ViewGroup) home.findViewById(R.id.right_btn)).getChildAt(0);
        assertNotNull(back.getDrawable());
        assertNotNull(messages.getDrawable());
        // The 返回 label is found by its text and must share a parent with the back image.
        assertEquals(back.getParent(), AppRig.withText(root, "返回").getParent());
        assertEquals(home.findViewById(R.id.right_btn_fl), AppRig.withText(root, "消息").getParent());
        ReadingOrder.laidOut(back);
        ReadingOrder.assertReadsAcross(back, messages);
        back.performClick();
        assertTrue(home.isFinishing());
    }

    /** The post's avatar, 私信, 更多 (an action sheet: 查看主页, 加入黑名单, 取消 over its dimmed ground), 加入黑名单. */
    private static void blackListFromChat(PublishListActivity posts, String text, String author) throws Exception {
        ImMoreActivity more = moreOfChat(posts, text, author);
        assertEquals("加入黑名单", ((TextView) more.findViewById(R.id.blacklistTv)).getText().toString());
        // The sheet's back area must be within 200 pixels of the window's full height, so it
        // covers the screen behind the three entries.
        assertEquals(more.getWindow().getDecorView().getHeight(), more.findViewById(R.id.header_action_back).getHeight(), 200);
        more.findViewById(R.id.blacklistTv).performClick();
        AppRig.await(more::isFinishing);
    }

    /** The post's avatar, 私信, 更多 (an action sheet: 查看主页, 加入黑名单, 取消 over its dimmed ground). */
    private static ImMoreActivity moreOfChat(PublishListActivity posts, String text, String author) throws Exception {
        View row = MineRig.shown(posts.getWindow().getDecorView(), text);
        // Climbs from the text view to the item view that is a direct child of the RecyclerView,
        // so the avatar is looked up only within that post.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.header_img).performClick();
        PersonHomeActivity home = AppRig.next(posts, PersonHomeActivity.class);
        MineRig.shown(home.getWindow().getDecorView(), author);
        home.findViewById(R.id.tv_chat_btn).performClick();
        ConversationActivity chat = AppRig.next(home, ConversationActivity.class);
        // Lets the chat finish loading before its right button is clicked.
        AppRig.settle();
        chat.getRightBtn().performClick();
        ImMoreActivity more = AppRig.next(chat, ImMoreActivity.class);
        ReadingOrder.laidOut(more.findViewById(R.id.indexTv));
        // The sheet's three entries must read top to bottom in this order.
        ReadingOrder.assertReadsDown(more.findViewById(R.id.indexTv), more.findViewById(R.id.blacklistTv), more.findViewById(R.id.cancelBtn));
        return more;
    }

    /** The newer black list, as the older skip router opens it for code 4005 (PageHelper). */
    private static ListView newerList() throws Exception {
        // Each call opens a fresh list screen, so its rows reflect the server at the moment it
        // opens.
        NewSocialConversationBlackListActivity list = AppRig.open(NewSocialConversationBlackListActivity.class, PageHelper::start2CoversationBlackListActivity);
        AppRig.settle();
        // The rows are in the ListView inside the refreshable wrapper, not in the wrapper itself.
        return ((RefreshableListView) list.findViewById(R.id.layout_drawer_content)).getRefreshableView();
    }

    /** The older black list, as a shared card of code 4005 in a group chat opens it. */
    private static ListView olderList() throws Exception {
        // Opens the older list by tapping a card with skno 4005 in group g69, using the
        // interest-group test's helper, and expects SocialConversationBlackListActivity to open.
        SocialConversationBlackListActivity list = SocialInterestGroupActivityTest.tapCard("g69",
                "{\"entity\":{\"skno\":4005}}", SocialConversationBlackListActivity.class);
        AppRig.settle();
        return ((RefreshableListView) list.findViewById(R.id.layout_drawer_content)).getRefreshableView();
    }
}
