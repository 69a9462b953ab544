/*
 * Covers the notice list page in two scenarios against the app rig's server. The first posts
 * through the real add form. A two-character title must raise a toast and leave the server's post
 * count unchanged. The accepted notice must carry the chat's group id, and a fresh openFromChat
 * then shows its title and content. The second posts two notices through the server first. It then
 * builds the list page by hand while holding a lock on the server object, and pauses and resumes
 * the page inside that block. It waits for the answers and demands exactly two rows. rows
 * subtracts header and footer views from the adapter count.
 */
package com.taldabex.community.business.social.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.global.func.pagectrl.PageHelper;
import com.taldabex.community.global.im.ConversationGroupActivity;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.SocialNeighboursEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * A group's notices, opened from the group chat's notice bar by a member who may post
 * (userState 2): the add button opens the notice form, a title shorter than five characters is
 * refused before anything is sent, and a notice posted reaches the server and shows on the list.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialGroupNoticeListActivityTest {

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    /**
     * Always passes role "2" to the chat, the value under which the add button's text is checked.
     * Each call builds a new chat and a new list page.
     */
    private static SocialGroupNoticeListActivity openFromChat(String groupId) {
        ConversationGroupActivity chat = AppRig.open(ConversationGroupActivity.class, host -> PageHelper.start2IMGroupActivity(host, "三号楼邻居群", groupId, "2"));
        chat.findViewById(R.id.noticeRl).performClick();
        return AppRig.next(chat, SocialGroupNoticeListActivity.class);
    }

    @Test
    public void aNoticePostedShowsOnTheList() throws Exception {
        SignedIn me = SignedIn.as("群主老刘");
        AppServer server = AppRig.server();
        String groupId = "notice-" + me.memberId();
        SocialNeighboursEndpoints.of(server).addGroup(groupId, "三号楼邻居群", "p1");
        SocialNeighboursEndpoints.of(server).join(groupId, me.memberId());

        SocialGroupNoticeListActivity list = openFromChat(groupId);
        // A fixed 600 ms pause on the test thread comes before the button text is read; the same
        // pause comes before each submit below.
        Thread.sleep(600);
        assertEquals("发布群公告", list.getRightBtn().getText().toString());
        list.getRightBtn().performClick();
        // The add tap starts no form by itself. The intent it started is read from the shadow, and
        // Robolectric builds the form from that intent, so the form receives the same extras.
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(SocialAddGroupNoticeActivity.class.getName(), add.getComponent().getClassName());
        SocialAddGroupNoticeActivity form = Robolectric.buildActivity(SocialAddGroupNoticeActivity.class, add).setup().get();

        // The baseline count of posted notices. The refused title must leave it unchanged, and the
        // accepted notice is then found at index before.
        int before = server.posted(SocialNeighboursEndpoints.NEW_GROUP_NOTICE).size();
        ((EditText) form.findViewById(R.id.group_notice_tit_et)).setText("停水");
        ((EditText) form.findViewById(R.id.group_notice_content_et)).setText("周六上午九点到十二点停水");
        Thread.sleep(600);
        form.findViewById(R.id.submit_btn).performClick();
        // The title given has two characters, below the range the toast names, so the form refuses
        // it without calling the server.
        assertEquals("标题字数应在5-20个字之间!", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.posted(SocialNeighboursEndpoints.NEW_GROUP_NOTICE).size());

        ((EditText) form.findViewById(R.id.group_notice_tit_et)).setText("本周六停水通知");
        Thread.sleep(600);
        form.findViewById(R.id.submit_btn).performClick();
        AppRig.await(form::isFinishing);
        // The first notice posted after the baseline is this form's, so get(before) reads it; its
        // gcRoomId must equal the chat's group id.
        JsonObject posted = server.posted(SocialNeighboursEndpoints.NEW_GROUP_NOTICE).get(before);
        assertEquals(groupId, posted.get("gcRoomId").getAsString());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // A second openFromChat builds a new list page that loads again. Its decor view is
        // searched for the content once the title shows.
        View root = openFromChat(groupId).getWindow().getDecorView();
        AppRig.await(() -> AppRig.shows(root, "本周六停水通知"));
        assertTrue(AppRig.shows(root, "周六上午九点到十二点停水"));
    }

    @Test
    public void eachNoticeShowsOnceWhenThePageComesBackWhileLoading() throws Exception {
        SignedIn me = SignedIn.as("群主老马");
        String groupId = "twice-" + me.memberId();
        SocialNeighboursEndpoints.of(AppRig.server()).addGroup(groupId, "五号楼邻居群", "p1");
        SocialNeighboursEndpoints.of(AppRig.server()).join(groupId, me.memberId());
        for (String title : new String[] {"本周六停电通知", "电梯年检安排通知"}) {
            JsonObject notice = new JsonObject();
            notice.addProperty("gcRoomId", groupId);
            notice.addProperty("name", title);
            notice.addProperty("content", title + "，详见物业公告栏");
            me.call(SocialNeighboursEndpoints.NEW_GROUP_NOTICE, notice);
        }

        ConversationGroupActivity chat = AppRig.open(ConversationGroupActivity.class, host -> PageHelper.start2IMGroupActivity(host, "五号楼邻居群", groupId, "2"));
        chat.findViewById(R.id.noticeRl).performClick();
        ActivityController<SocialGroupNoticeListActivity> notices;
        synchronized (AppRig.server()) { // a slow network: the stand-in answers only after this block
            notices = Robolectric.buildActivity(SocialGroupNoticeListActivity.class,
                    shadowOf(chat).getNextStartedActivity()).setup();
            // the screen goes off and on again before the first load has come: the list loads a second time
            notices.pause().resume();
        }
        // Reads the inner list of the page built above. Its rows come only after the lock on the
        // server object has been released.
        ListView list = ((RefreshableListView) notices.get().findViewById(R.id.group_notice_list_view)).getRefreshableView();
        AppRig.await(() -> rows(list) >= 2);
        // Waiting for two rows is not enough alone. settle lets any further load land, and if the
        // second load appended its two notices the count would be 4, so the exact check against 2
        // is the real test.
        AppRig.settle();
        assertEquals(2, rows(list));
    }

    private static int rows(ListView list) {
        // For example, 1 header + 2 notices + 1 footer gives 2. A missing adapter counts as zero
        // rows, so await conditions can poll before the list exists.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
