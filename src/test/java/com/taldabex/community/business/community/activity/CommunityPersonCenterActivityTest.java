package com.taldabex.community.business.community.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.community.CommunityRig;
import com.taldabex.community.router.PageNavigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A neighbour's page, as a comment's or post's avatar opens it (PageNavigator.openPersonCenter):
 * the neighbour's name, post count and own posts from the server, and no one else's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class CommunityPersonCenterActivityTest {

    @After
    public void signOut() {
        CommunityRig.signOut();
    }

    @Test
    public void showsTheNeighbourAndTheirPosts() throws Exception {
        LoginBean neighbour = CommunityRig.signIn("老杨");
        JsonObject post = new JsonObject();
        post.addProperty("topicContent", "阳台的月季开花了");
        CommunityRig.call("/api/json/neighbor/publishTopic", post, neighbour.getUserToken());
        // The second user also posts, so the page must filter by owner: only the neighbour's post
        // may show.
        LoginBean me = CommunityRig.signIn("小马");
        post.addProperty("topicContent", "求推荐靠谱的搬家公司");
        CommunityRig.call("/api/json/neighbor/publishTopic", post, me.getUserToken());

        String userId = neighbour.getMember().getMemberId();
        CommunityPersonCenterActivity page = CommunityRig.open(CommunityPersonCenterActivity.class,
                from -> PageNavigator.openPersonCenter(from, userId));
        View root = page.getWindow().getDecorView();
        AppRig.await(() -> CommunityRig.shows(root, "老杨") && CommunityRig.shows(root, "阳台的月季开花了"));
        // The count is 1 because the neighbour posted once, and the other user's post is not
        // counted.
        assertEquals("1", ((TextView) page.findViewById(R.id.user_social_num_tv)).getText().toString());
        assertEquals("TA的主页", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
        // Checked only after the await above, so the list has loaded when the absence is tested.
        assertFalse(CommunityRig.shows(root, "求推荐靠谱的搬家公司"));
    }

    @Test
    public void aCommentShowsUnderTheNeighboursPost() throws Exception {
        LoginBean neighbour = CommunityRig.signIn("老周");
        JsonObject post = new JsonObject();
        post.addProperty("topicContent", "楼下新开了面包店");
        CommunityRig.call("/api/json/neighbor/publishTopic", post, neighbour.getUserToken());
        CommunityRig.signIn("小陆");

        String userId = neighbour.getMember().getMemberId();
        CommunityPersonCenterActivity page = CommunityRig.open(CommunityPersonCenterActivity.class,
                from -> PageNavigator.openPersonCenter(from, userId));
        View root = page.getWindow().getDecorView();
        AppRig.await(() -> CommunityRig.shows(root, "楼下新开了面包店"));
        page.findViewById(R.id.community_social_buttons_comment).performClick();
        // Takes the comment box that the click started from this page, so the text is typed into
        // the same box a user would see.
        CommunityCommentSubmitActivity box = AppRig.next(page, CommunityCommentSubmitActivity.class);
        ((EditText) box.findViewById(R.id.comment_content_et)).setText("周末去尝尝");
        box.findViewById(R.id.send_btn_tv).performClick();
        AppRig.await(box::isFinishing);

        // After the box finishes, the page itself must refresh to show the new comment, and the
        // comment button's count becomes 1.
        AppRig.await(() -> CommunityRig.shows(root, "周末去尝尝"));
        assertEquals("1", ((TextView) page.findViewById(R.id.community_social_buttons_comment)).getText().toString());
    }

    @Test
    public void tappingACommentStartsAReplyToItsAuthor() throws Exception {
        LoginBean neighbour = CommunityRig.signIn("老吴");
        JsonObject post = new JsonObject();
        post.addProperty("topicContent", "小区门口在修路");
        CommunityRig.call("/api/json/neighbor/publishTopic", post, neighbour.getUserToken());
        CommunityRig.signIn("小金");

        String userId = neighbour.getMember().getMemberId();
        CommunityPersonCenterActivity page = CommunityRig.open(CommunityPersonCenterActivity.class,
                from -> PageNavigator.openPersonCenter(from, userId));
        View root = page.getWindow().getDecorView();
        AppRig.await(() -> CommunityRig.shows(root, "小区门口在修路"));
        page.findViewById(R.id.community_social_buttons_comment).performClick();
        CommunityCommentSubmitActivity box = AppRig.next(page, CommunityCommentSubmitActivity.class);
        ((EditText) box.findViewById(R.id.comment_content_et)).setText("走北门吧");
        box.findViewById(R.id.send_btn_tv).performClick();
        AppRig.await(box::isFinishing);
        AppRig.await(() -> CommunityRig.shows(root, "走北门吧"));

        // Comment lines read as author, colon, text, so the line is found by how it ends rather
        // than by its whole text.
        TextView line = AppRig.withText(root, view -> view.getText().toString().endsWith(":走北门吧"));
        Spanned text = (Spanned) line.getText();
        // The span is looked up at the first character of the comment text; getSpans(...)[0]
        // throws if no clickable span covers it.
        int at = text.toString().indexOf("走北门吧");
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(line);
        CommunityCommentSubmitActivity reply = AppRig.next(page, CommunityCommentSubmitActivity.class);
        // The reply box's hint names the comment's author, the signed-in 小金 who wrote it.
        assertEquals("回复 小金", ((EditText) reply.findViewById(R.id.comment_content_et)).getHint().toString());
    }
}
