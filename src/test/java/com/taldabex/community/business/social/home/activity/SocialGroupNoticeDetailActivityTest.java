/*
 * Checks the notice detail screen from two sides against the app rig's server. The manager joins
 * with role "2" and posts one notice. The page is then opened once with role "1" and once with
 * role "2", after the manager signs in again. openNotice takes the real path of chat, notice bar,
 * notice list and first row, and hands back the detail activity. The role string it receives goes
 * to the chat unchanged, and in this test the delete button follows that value. The delete is
 * confirmed in the latest dialog, and the server's notice list is then queried for a zero total.
 */
package com.taldabex.community.business.social.home.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.im.ConversationGroupActivity;
import com.taldabex.community.server.SocialNeighboursEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A group notice, opened from the group's notice list (group chat, notice bar, a notice): it
 * shows the notice; a plain member gets no delete button, the group's manager deletes it after
 * confirming, and the notice is gone from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialGroupNoticeDetailActivityTest {

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    /** The group's first notice, opened from its chat with the member's role as the chat has it. */
    private static SocialGroupNoticeDetailActivity openNotice(String groupId, String userState) throws Exception {
        ConversationGroupActivity chat = AppRig.open(ConversationGroupActivity.class,
                host -> PageHelper.start2IMGroupActivity(host, "九号楼业主群", groupId, userState));
        // The notice bar tap only starts the list page. AppRig.next picks up that start and hands
        // back the built list activity.
        chat.findViewById(R.id.noticeRl).performClick();
        SocialGroupNoticeListActivity list = AppRig.next(chat, SocialGroupNoticeListActivity.class);
        ListView notices = ((RefreshableListView) list.findViewById(R.id.group_notice_list_view)).getRefreshableView();
        AppRig.await(() -> notices.getAdapter() != null && notices.getAdapter().getCount() > notices.getHeaderViewsCount());
        // Clicks list position 1, which the test takes to be the group's first notice; the await
        // above only ensures that the count exceeds the headers.
        notices.performItemClick(null, 1, 1);
        return AppRig.next(list, SocialGroupNoticeDetailActivity.class);
    }

    @Test
    public void onlyTheManagerDeletesANotice() throws Exception {
        SignedIn manager = SignedIn.as("业委会老黄");
        SignedIn member = SignedIn.as("租户小林");
        SocialNeighboursEndpoints groups = SocialNeighboursEndpoints.of(AppRig.server());
        String groupId = "noticedetail-" + manager.memberId();
        groups.addGroup(groupId, "九号楼业主群", "p1");
        // Unlike join, joinAs sets the member's role. The manager gets "2" here, the same value
        // the delete half of the test passes to the chat.
        groups.joinAs(groupId, manager.memberId(), "2");
        groups.join(groupId, member.memberId());
        JsonObject notice = new JsonObject();
        notice.addProperty("gcRoomId", groupId);
        notice.addProperty("name", "电梯年检通知");
        notice.addProperty("content", "下周二电梯停运半天");
        manager.call(SocialNeighboursEndpoints.NEW_GROUP_NOTICE, notice);

        // Opened with role "1", so the right button must stay hidden whatever the notice holds.
        SocialGroupNoticeDetailActivity seen = openNotice(groupId, "1");
        assertEquals("电梯年检通知", ((TextView) seen.findViewById(R.id.notice_title_tv)).getText().toString());
        assertEquals("下周二电梯停运半天", ((TextView) seen.findViewById(R.id.content_tv)).getText().toString());
        assertEquals(View.GONE, seen.getRightBtn().getVisibility());

        JsonObject again = new JsonObject();
        again.addProperty("mobile", manager.mobile);
        again.addProperty("password", "pw123456");
        // Signing in with the manager's mobile and this password makes the manager the current
        // user again before the page is reopened with role "2".
        SignedIn.signIn(again, "p1");
        SocialGroupNoticeDetailActivity detail = openNotice(groupId, "2");
        AppRig.forgetLastTaps();
        assertEquals("删除", detail.getRightBtn().getText().toString());
        detail.getRightBtn().performClick();
        // ShadowDialog returns the most recently shown dialog, which is the confirmation the
        // delete tap opened.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirmBt).performClick();
        // The detail page finishing marks the end of the delete round trip, so the toast is
        // checked only afterwards.
        AppRig.await(detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        JsonObject page = new JsonObject();
        page.addProperty("gcRoomId", groupId);
        // Lists the group's notices as the manager by calling the server directly, not through the
        // UI. A totalCount of 0 shows that the delete reached the server.
        JsonObject left = manager.call(SocialNeighboursEndpoints.GROUP_NOTICE_LIST, page).getAsJsonObject("data");
        assertEquals(0, left.get("totalCount").getAsInt());
    }
}
