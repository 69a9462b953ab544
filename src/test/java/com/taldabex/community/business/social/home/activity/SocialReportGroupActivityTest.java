/*
 * Drives a group report from start to finish under Robolectric. A signed-in member and a group
 * they belong to are added to the test server, and the group chat is opened. Taps then pass
 * through the group control screen and its popup menu to the report screen. The test checks three
 * things: the reason at list position 1 reaches the server as reportType "2" with the group and
 * member ids, a success toast shows, and the screen finishes. The @After hook puts an empty cached
 * user back, so the next test does not start as this one's member.
 */
package com.taldabex.community.business.social.home.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.google.gson.JsonObject;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Reporting a group, from the group's settings (group chat, "more", the menu's third row): the
 * reason tapped reaches the server as its position plus one, the screen reports it and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialReportGroupActivityTest {

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    @Test
    public void theReasonTappedIsReported() throws Exception {
        SignedIn me = SignedIn.as("较真的周先生");
        SocialNeighboursEndpoints groups = SocialNeighboursEndpoints.of(AppRig.server());
        // Building the id from the member id ties this group to this run's member.
        String groupId = "report-" + me.memberId();
        groups.addGroup(groupId, "八号楼团购群", "p1");
        groups.join(groupId, me.memberId());

        ConversationGroupActivity chat = AppRig.open(ConversationGroupActivity.class,
                host -> PageHelper.start2IMGroupActivity(host, "八号楼团购群", groupId, "1"));
        chat.findViewById(R.id.rightMoreTv).performClick();
        SocialGroupControlActivity control = AppRig.next(chat, SocialGroupControlActivity.class);
        control.getRightBtn().performClick();
        // The menu is read from the latest popup window the application shadow recorded, so the
        // right button click above must come first.
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.content_lv);
        // Position 2 is the menu's third row, the report entry.
        menu.performItemClick(null, 2, 2);
        SocialReportGroupActivity report = AppRig.next(control, SocialReportGroupActivity.class);

        // Reports already held are counted first, so get(before) below reads exactly the report
        // this tap adds.
        int before = groups.reports().size();
        AppRig.forgetLastTaps();
        ListView reasons = report.findViewById(R.id.report_content_lv);
        reasons.performItemClick(null, 1, 1);
        // The toast and the posted report are checked only after the screen is finishing, which
        // marks the request as done.
        AppRig.await(report::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        JsonObject sent = groups.reports().get(before);
        assertEquals(groupId, sent.get("gcRoomId").getAsString());
        // The tapped position 1 plus one gives "2".
        assertEquals("2", sent.get("reportType").getAsString());
        assertEquals(me.memberId(), sent.get("memberId").getAsString());
    }
}
