/*
 * Has one user post a topic and comment on it, has a second user comment too, and opens the
 * publish detail for that topic as the second user. The row helper finds a comment's row by its
 * text and returns null when no row matches. The test uses it both to wait for rows to appear and
 * to wait for one to vanish. The deletion is counted through the server's record of delete-comment
 * posts, taken before and after the click.
 */
package com.taldabex.community.content.topic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.community.CommunityRig;
import com.taldabex.community.business.community.activity.PublishDetailActivity;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The comments under a post, on the post detail (PageNavigator.openPublishDetail): the user may
 * delete their own comment, confirmed, and it leaves the server and the list; a neighbour's
 * comment offers no delete.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class CommentListFragmentTest {

    private static final String ADD_COMMENT = "/api/json/neighbor/addComment";
    private static final String DEL_COMMENT = "/api/json/neighbor/delComment";

    @After
    public void signOut() {
        CommunityRig.signOut();
    }

    /** The row of the comment list that shows the text. */
    private static View row(PublishDetailActivity detail, String text) {
        ViewGroup list = detail.findViewById(R.id.recyclerView);
        // Only the children the RecyclerView currently has attached are scanned, so a comment not
        // laid out reads as absent.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (CommunityRig.shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theUserDeletesTheirOwnComment() throws Exception {
        AppServer server = AppRig.server();
        LoginBean author = CommunityRig.signIn("老吕");
        JsonObject post = new JsonObject();
        post.addProperty("topicContent", "谁有梯子借用一下");
        CommunityRig.call("/api/json/neighbor/publishTopic", post, author.getUserToken());
        JsonObject flow = CommunityRig.call("/api/json/neighbor/getTopicFlow", new JsonObject(), null);
        String topicId = flow.getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("topicId").getAsString();
        JsonObject comment = new JsonObject();
        comment.addProperty("topicId", topicId);
        comment.addProperty("content", "我家有，来拿");
        CommunityRig.call(ADD_COMMENT, comment, author.getUserToken());
        LoginBean me = CommunityRig.signIn("小陆");
        // The same object is reused: topicId stays, and only content is replaced before the second
        // user's call.
        comment.addProperty("content", "我也想借");
        CommunityRig.call(ADD_COMMENT, comment, me.getUserToken());

        PublishDetailActivity detail = CommunityRig.open(PublishDetailActivity.class,
                from -> PageNavigator.openPublishDetail(from, topicId));
        AppRig.await(() -> row(detail, "我也想借") != null && row(detail, "我家有，来拿") != null);
        // The author's comment belongs to someone other than the signed-in user, so its delete
        // view must not be shown.
        assertFalse(row(detail, "我家有，来拿").findViewById(R.id.comment_delete_tv).isShown());

        // The count before the click is kept so the assertion checks for exactly one more delete
        // request, not for the total.
        int before = server.posted(DEL_COMMENT).size();
        row(detail, "我也想借").findViewById(R.id.comment_delete_tv).performClick();
        // The delete view opens a confirmation dialog, and the test confirms it through the
        // positive button of the most recent dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        AppRig.await(() -> row(detail, "我也想借") == null);
        assertEquals(before + 1, server.posted(DEL_COMMENT).size());
    }
}
