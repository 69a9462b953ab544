/*
 * Drives the notice detail screen against the test server. A signed-in member adds a group, joins
 * it with role "2" and posts a notice through the new-notice endpoint. The detail screen is then
 * opened by a skip code carrying a billboard id, and the title, content and name views are read
 * once the fetch lands. A second id the server never issued checks the toast and the title left
 * empty.
 */
package com.taldabex.community.business.newsocial.home.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.server.SocialNeighboursEndpoints;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.global.func.skipmodel.SkipModelManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A group notice opened by a skip model of code 3010 (the older skip table, SkipModelManager):
 * the notice the code names is fetched and shown; one the server no longer holds shows the
 * server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class NewSocialNoticeDetailActivityTest {

    /**
     * Resets the cached user to a blank bean, so the next test does not start signed in as this
     * test's member.
     */
    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    /**
     * Wraps the id in the skip JSON and hands it to SkipModelManager from the host AppRig.open
     * supplies; the screen that call starts is returned.
     */
    private static NewSocialNoticeDetailActivity open(String billboardId) {
        return AppRig.open(NewSocialNoticeDetailActivity.class, host -> SkipModelManager.getInstance()
                .toSkipPage(host, "{\"entity\":{\"skno\":3010,\"id\":\"" + billboardId + "\"}}"));
    }

    @Test
    public void theNoticeNamedIsShown() throws Exception {
        SignedIn me = SignedIn.as("物业小韩");
        String groupId = "skipnotice-" + me.memberId();
        SocialNeighboursEndpoints.of(AppRig.server()).addGroup(groupId, "十号楼业主群", "p1");
        SocialNeighboursEndpoints.of(AppRig.server()).joinAs(groupId, me.memberId(), "2");
        JsonObject notice = new JsonObject();
        notice.addProperty("gcRoomId", groupId);
        notice.addProperty("name", "消防演练通知");
        notice.addProperty("content", "周五下午三点消防演练");
        me.call(SocialNeighboursEndpoints.NEW_GROUP_NOTICE, notice);

        // The group id plus "-1" is the id the test expects the notice just posted to get; "-9"
        // below names one never posted.
        NewSocialNoticeDetailActivity detail = open(groupId + "-1");
        TextView title = detail.findViewById(R.id.notice_title_tv);
        AppRig.await(() -> "消防演练通知".equals(title.getText().toString()));
        assertEquals("周五下午三点消防演练", ((TextView) detail.findViewById(R.id.content_tv)).getText().toString());
        // The name-time view is compared whole against the member's name, so any other text in it
        // would fail this check.
        assertEquals("物业小韩", ((TextView) detail.findViewById(R.id.name_time_tv)).getText().toString());

        NewSocialNoticeDetailActivity gone = open(groupId + "-9");
        AppRig.await(() -> "该公告不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The empty title shows the screen filled in nothing when the server answered with its
        // message instead of a notice.
        assertEquals("", ((TextView) gone.findViewById(R.id.notice_title_tv)).getText().toString());
    }
}
