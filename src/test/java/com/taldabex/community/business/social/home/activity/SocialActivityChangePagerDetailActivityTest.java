/*
 * Walks a neighbour from a group chat into the photo detail pager, against the rig's server.
 * Another group member publishes two photos, the comment button on the circle's second feed row is
 * tapped, and then the pager, its toasts and its comment list are checked. The shown helper picks
 * the current page out of the activity's fragments. The test looks that page up again after the
 * comment is answered instead of reusing the first page view, and the cached user is reset after
 * each test.
 */
package com.taldabex.community.business.social.home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;
import com.taldabex.community.AppRig;
import com.taldabex.community.ReadingOrder;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.social.home.bean.SocialFeedCommentsBean;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.im.ConversationGroupActivity;
import com.taldabex.community.server.SocialNeighboursEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * A photo's detail, opened from a group's circle by a photo's comment button: the pager opens on
 * that photo with the circle's newer photo before it; an empty comment is refused with a toast,
 * a comment typed reaches the server and shows under the photo, read in order.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialActivityChangePagerDetailActivityTest {

    @After
    public void signOut() {
        // UserCache is set through a static call, so an empty bean is put back to keep one test's
        // neighbour out of the next.
        UserCache.setUser(new LoginCacheUserBean());
    }

    /**
     * Publishes one photo feed as the author through PUBLISH_FEED. The community is fixed to p1,
     * the same community the test's group is added under, and the image points at /files/photo.png
     * on the rig's own server.
     */
    private static void publish(SignedIn author, String text) throws Exception {
        JsonObject feed = new JsonObject();
        feed.addProperty("userId", author.memberId());
        feed.addProperty("communityId", "p1");
        feed.addProperty("communityName", "示例社区");
        feed.addProperty("feedContent", text);
        feed.addProperty("imageUrl", AppRig.server().url() + "/files/photo.png");
        author.call(SocialNeighboursEndpoints.PUBLISH_FEED, feed);
    }

    @Test
    public void aCommentOnThePhotoShowsUnderIt() throws Exception {
        SignedIn gardener = SignedIn.as("养花的何大爷");
        SignedIn me = SignedIn.as("邻居小曹");
        SocialNeighboursEndpoints groups = SocialNeighboursEndpoints.of(AppRig.server());
        String groupId = "detail-" + me.memberId();
        groups.addGroup(groupId, "园艺群", "p1");
        groups.join(groupId, gardener.memberId());
        groups.join(groupId, me.memberId());
        // Published in this order, 傍晚的月季 is the newer photo, so the circle lists it first and
        // 早上的月季 second.
        publish(gardener, "早上的月季");
        publish(gardener, "傍晚的月季");

        ConversationGroupActivity chat = AppRig.open(ConversationGroupActivity.class,
                host -> PageHelper.start2IMGroupActivity(host, "园艺群", groupId, "1"));
        chat.findViewById(R.id.rightShareTv).performClick();
        SocialGroupFeedListActivity circle = AppRig.next(chat, SocialGroupFeedListActivity.class);
        ListView list = ((RefreshableListView) circle.findViewById(R.id.lv_message)).getRefreshableView();
        // The adapter's count includes the list's header views, so two feed rows are there only
        // once the count reaches the header count plus two.
        AppRig.await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= list.getHeaderViewsCount() + 2);
        // Position header count plus one is the second feed row, 早上的月季. getView builds that row
        // afresh, so its comment button can be tapped without the list having laid it out.
        list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list).findViewById(R.id.iv_comment).performClick();
        SocialActivityChangePagerDetailActivity detail = AppRig.next(circle, SocialActivityChangePagerDetailActivity.class);

        ViewPager pager = detail.findViewById(R.id.view_pager);
        AppRig.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        // Two pages with the current one at index 1: the tapped photo opens second, after the
        // newer photo.
        assertEquals(1, pager.getCurrentItem());
        View page = shown(detail, pager);
        // The title fills in after the page loads, so it is awaited rather than asserted.
        AppRig.await(() -> "早上的月季".equals(((TextView) page.findViewById(R.id.tv_threagraphy_title)).getText().toString()));

        AppRig.forgetLastTaps();
        page.findViewById(R.id.iv_send_comment).performClick();
        // The toast is read right after the tap with no wait, so the refusal has to happen in the
        // click itself.
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.et_content)).setText("真漂亮，求花苗");
        AppRig.forgetLastTaps();
        page.findViewById(R.id.iv_send_comment).performClick();
        ListView comments = page.findViewById(R.id.lv_comment);
        // Waiting for exactly one comment in the adapter confirms the server answered before the
        // success toast is checked.
        AppRig.await(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1);
        assertEquals("评论发表成功", ShadowToast.getTextOfLatestToast());
        assertEquals("真漂亮，求花苗", ((SocialFeedCommentsBean) comments.getAdapter().getItem(0)).getCommentContent());
        // the comment reads as written, on the page the pager shows once it has answered: the
        // avatar, then its writer, the words, and the time with 删除 (mine) across
        AppRig.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the next frame lays the row out
        // getChildAt(0) is the first row the list has actually laid out, unlike an adapter-built
        // view, so its on-screen positions can be compared.
        View row = ((ListView) shown(detail, pager).findViewById(R.id.lv_comment)).getChildAt(0);
        View avatar = row.findViewById(R.id.iv_avator);
        View name = row.findViewById(R.id.tv_username);
        View time = row.findViewById(R.id.tv_time);
        ReadingOrder.assertReadsAcross(avatar, name);
        ReadingOrder.assertReadsDown(name, row.findViewById(R.id.tv_sign), time);
        ReadingOrder.assertReadsAcross(time, row.findViewById(R.id.delete_tv));
    }

    /** The view of the pager's current page (its fragments hold the feed id they show). */
    private static View shown(SocialActivityChangePagerDetailActivity detail, ViewPager pager) {
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            // A page's view sits directly in the pager. Among the pages the pager keeps alive, the
            // current one is told apart by its fragment being menu-visible, which the pager's
            // adapter is relied on to set for the current page only.
            if (fragment.getView() != null && fragment.getView().getParent() == pager && fragment.isMenuVisible()) {
                return fragment.getView();
            }
        }
        // An AssertionError stops the test here instead of handing null to the next findViewById.
        throw new AssertionError("no page shown");
    }
}
