package com.taldabex.community.business.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.community.CommunityRig;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.qddialog.prompt.QDDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A vote among the neighbours, as a topic list opens it (PageNavigator.openPostsDetail): its
 * options from the server show; sending without a choice sends nothing; a chosen option reaches
 * the server and the page then shows the count, and the bar's 分享 offers the share channels. A
 * post gone from the server is reported, not shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class CommunityPostsDetailActivityTest {

    /**
     * Bodies posted here are counted against a baseline taken just before the page sends.
     */
    private static final String VOTE = "/api/json/neighbor/vote";

    @After
    public void signOut() {
        CommunityRig.signOut();
    }

    @Test
    public void aChosenOptionIsVotedAndCounted() throws Exception {
        AppServer server = AppRig.server();
        LoginBean organiser = CommunityRig.signIn("业委会");
        JsonObject vote = new JsonObject();
        vote.addProperty("topicTitle", "新充电桩装在哪里");
        vote.addProperty("topicContent", "请大家投票选择位置");
        vote.addProperty("subTopicType", 3);
        vote.addProperty("voteType", 1);
        JsonArray options = new JsonArray();
        options.add("地下车库");
        options.add("东门空地");
        vote.add("voteList", options);
        CommunityRig.call("/api/json/neighbor/publishTopic", vote, organiser.getUserToken());
        JsonObject flow = CommunityRig.call("/api/json/neighbor/getTopicFlow", new JsonObject(), null);
        // Only this one topic is published in the test, so the first entry of the unfiltered flow
        // is taken as the vote.
        String topicId = flow.getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("topicId").getAsString();
        CommunityRig.signIn("小冯");

        CommunityPostsDetailActivity detail = CommunityRig.open(CommunityPostsDetailActivity.class,
                from -> PageNavigator.openPostsDetail(from, topicId));
        View root = detail.getWindow().getDecorView();
        AppRig.await(() -> CommunityRig.shows(root, "新充电桩装在哪里") && CommunityRig.shows(root, "东门空地"));

        int before = server.posted(VOTE).size();
        View send = detail.findViewById(R.id.community_include_button_sendLayout);
        // This first click comes before any option is chosen; the exact +1 check below shows it
        // sent nothing.
        send.performClick();
        RecyclerView options2 = detail.findViewById(R.id.community_fragment_vote_recycler);
        // Child 1 is the second option, and the request carries it as "2", so the page sends
        // 1-based indexes.
        options2.getChildAt(1).performClick();
        send.performClick();
        AppRig.await(() -> server.posted(VOTE).size() > before);
        assertEquals(before + 1, server.posted(VOTE).size());
        JsonObject sent = server.posted(VOTE).get(before);
        assertEquals(topicId, sent.get("topicId").getAsString());
        assertEquals("[\"2\"]", sent.get("checkedIndexs").toString());
        // The page updates from the answer to its send, so the count is awaited; one vote has been
        // cast at this point.
        AppRig.await(() -> CommunityRig.shows(root, "1票"));
        assertEquals("分享", detail.getRightBtn().getText().toString());
        detail.getRightBtn().performClick();
        // The share channels come up as a popup window, the latest one the application shadow
        // recorded.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    /**
     * The de-DE qualifier makes the decimal separator a comma, and the shares must follow it.
     */
    @Test
    @Config(qualifiers = "de-rDE-w360dp-h1000dp")
    public void sharesOfAThirdShowInALocaleWithADecimalComma() throws Exception {
        LoginBean organiser = CommunityRig.signIn("物业小何");
        JsonObject vote = new JsonObject();
        vote.addProperty("topicTitle", "快递柜放在哪里");
        vote.addProperty("topicContent", "请选一个位置");
        vote.addProperty("subTopicType", 3);
        vote.addProperty("voteType", 1);
        JsonArray options = new JsonArray();
        options.add("一号楼下");
        options.add("南门岗亭");
        vote.add("voteList", options);
        CommunityRig.call("/api/json/neighbor/publishTopic", vote, organiser.getUserToken());
        JsonObject flow = CommunityRig.call("/api/json/neighbor/getTopicFlow", new JsonObject(), null);
        String topicId = flow.getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("topicId").getAsString();
        // Choices 1, 1 and 2 give the first option two votes of three and the second option one:
        // 2/3 is 66.666…%, shown as 66,67%, and 1/3 is 33.333…%, shown as 33,33%.
        String[] choices = {"1", "1", "2"};
        String[] voters = {"赵大爷", "孙阿姨", "小吴"};
        for (int i = 0; i < voters.length; i++) {
            JsonObject ballot = new JsonObject();
            ballot.addProperty("topicId", topicId);
            JsonArray checked = new JsonArray();
            checked.add(choices[i]);
            ballot.add("checkedIndexs", checked);
            // Each voter signs in and votes with their own token, so the three ballots count as
            // three people.
            CommunityRig.call(VOTE, ballot, CommunityRig.signIn(voters[i]).getUserToken());
        }

        CommunityPostsDetailActivity detail = CommunityRig.open(CommunityPostsDetailActivity.class,
                from -> PageNavigator.openPostsDetail(from, topicId));
        View root = detail.getWindow().getDecorView();
        AppRig.await(() -> CommunityRig.shows(root, "快递柜放在哪里") && CommunityRig.shows(root, "南门岗亭"));
        // Read only once the title and options show, so the shares have been drawn by then.
        assertTrue(CommunityRig.shows(root, "66,67%"));
        assertTrue(CommunityRig.shows(root, "33,33%"));
    }

    @Test
    public void aDeletedPostIsReported() throws Exception {
        // deleted-1 was never published, so the page must report it instead of loading the detail.
        CommunityRig.signIn("小冯");
        CommunityPostsDetailActivity detail = CommunityRig.open(CommunityPostsDetailActivity.class,
                from -> PageNavigator.openPostsDetail(from, "deleted-1"));
        // Both checks are needed: the report must be a QDDialog, and it must be showing.
        AppRig.await(() -> ShadowDialog.getLatestDialog() instanceof QDDialog && ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(CommunityRig.shows(dialog, "帖子已删除"));
        // No fragment was put in the detail container, so no part of the post is shown.
        assertNull(detail.getSupportFragmentManager().findFragmentById(R.id.posts_detail_container));
    }

    @Test
    public void aVoteLeftBeforeItLoadsClosesWithoutACrash() throws Exception {
        // Registered by phone with SignedIn.register, and the session it leaves is the one the
        // page opens with.
        LoginBean neighbour = SignedIn.register("13800008660", "小马", null).login;
        JsonObject vote = new JsonObject();
        vote.addProperty("topicTitle", "周六跳蚤市场摆在哪里");
        vote.addProperty("topicContent", "请大家选一个地方");
        vote.addProperty("subTopicType", 3);
        vote.addProperty("voteType", 1);
        JsonArray options = new JsonArray();
        options.add("中心花园");
        options.add("北门广场");
        vote.add("voteList", options);
        CommunityRig.call("/api/json/neighbor/publishTopic", vote, neighbour.getUserToken());
        JsonObject flow = CommunityRig.call("/api/json/neighbor/getTopicFlow", new JsonObject(), null);
        String topicId = flow.getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("topicId").getAsString();

        AppServer server = AppRig.server();
        ActivityController<CommunityPostsDetailActivity> page;
        // a slow network: the stand-in answers (under its lock) only once the user has gone back
        synchronized (server) {
            // A plain host activity serves only to capture the intent PageNavigator starts, so the
            // page gets the same extras a real caller would give.
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            PageNavigator.openPostsDetail(host, topicId);
            page = Robolectric.buildActivity(CommunityPostsDetailActivity.class,
                    shadowOf(host).getNextStartedActivity()).setup();
            page.get().onBackPressed();
            assertTrue(page.get().isFinishing());
            // The ActivityController does not move the lifecycle on finish, so pause, stop and
            // destroy are run by hand before the lock is released.
            page.pause().stop().destroy();
        }
        // the vote's request, cancelled with the page, ends without touching the page
        AppRig.settle();
        // The test fails if settling throws on the late answer; the check here only confirms the
        // page stayed destroyed.
        assertTrue(page.get().isDestroyed());
    }
}
