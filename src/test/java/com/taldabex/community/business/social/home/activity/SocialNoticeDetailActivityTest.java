/*
 * Posts one notice as a member joined with role "2", then opens SocialNoticeDetailActivity twice
 * through SocialInterestGroupActivityTest.tapCard. That helper loads the main tabs, taps a shared
 * card carrying the given extra in the group chat, and builds the page from the intent the tap
 * started. The id in the extra is the group id with a suffix. The test expects "-1" to name the
 * notice just posted and "-5" to name none.
 */
package com.taldabex.community.business.social.home.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.server.SocialNeighboursEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A group notice opened by tapping a shared card of skip model 3010 in the group's chat
 * (RongCloudEvent opens the card's skip): the notice named is shown; one the server no longer
 * holds shows the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialNoticeDetailActivityTest {

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    @Test
    public void theNoticeNamedIsShown() throws Exception {
        SignedIn me = SignedIn.as("楼长老彭");
        String groupId = "cardnotice-" + me.memberId();
        SocialNeighboursEndpoints.of(AppRig.server()).addGroup(groupId, "十一号楼群", "p1");
        // joinAs with "2" gives this member the role under which the notice is posted for the
        // group.
        SocialNeighboursEndpoints.of(AppRig.server()).joinAs(groupId, me.memberId(), "2");
        JsonObject notice = new JsonObject();
        notice.addProperty("gcRoomId", groupId);
        notice.addProperty("name", "垃圾分类通知");
        notice.addProperty("content", "下月起厨余垃圾单独投放");
        me.call(SocialNeighboursEndpoints.NEW_GROUP_NOTICE, notice);

        SocialNoticeDetailActivity detail = SocialInterestGroupActivityTest.tapCard(groupId,
                "{\"entity\":{\"skno\":3010,\"id\":\"" + groupId + "-1\"}}", SocialNoticeDetailActivity.class);
        TextView title = detail.findViewById(R.id.notice_title_tv);
        // The notice loads after the page opens, so the title is polled until the posted name
        // appears.
        AppRig.await(() -> "垃圾分类通知".equals(title.getText().toString()));
        assertEquals("下月起厨余垃圾单独投放", ((TextView) detail.findViewById(R.id.content_tv)).getText().toString());

        SocialNoticeDetailActivity gone = SocialInterestGroupActivityTest.tapCard(groupId,
                "{\"entity\":{\"skno\":3010,\"id\":\"" + groupId + "-5\"}}", SocialNoticeDetailActivity.class);
        // With no such notice, only the server's message reaches the user, as the latest toast.
        AppRig.await(() -> "该公告不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The title stays empty when the notice is missing, so nothing from the failed answer
        // fills the page.
        assertEquals("", ((TextView) gone.findViewById(R.id.notice_title_tv)).getText().toString());
    }
}
