/*
 * Tests the message settings page against the test server. Before each test a member with id 1002
 * is put straight into UserCache, without a server sign-in; after it an empty user replaces it.
 * The page is opened from the intent PageNavigator starts. Once its switches are enabled, all
 * three must be on. The system switch is then turned off, and the test waits for a new post to
 * UPDATE_NOTIFY_SETTINGS. The last post's body must carry the member id, the system notice type
 * and false, while the order switch stays on.
 */
package com.taldabex.community.business.mine.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.mine.home.bean.MineAccountInfoBean;
import com.taldabex.community.business.mine.home.bean.MineMemberInfoBean;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineHomeEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The message settings: the switches show the server's settings, and turning one off tells the
 * server which notice type the member no longer wants.
 */
@RunWith(RobolectricTestRunner.class)
public class MineMessageSettingActivityTest {
    /**
     * Kept from setup so the test can read what the page posted to it.
     */
    private AppServer server;

    @Before
    public void signIn() throws Exception {
        server = AppRig.server();
        MineAccountInfoBean account = new MineAccountInfoBean();
        account.setAccountId("a1002");
        MineMemberInfoBean member = new MineMemberInfoBean();
        member.setMemberId("1002");
        member.setMemberMobile("13800000002");
        LoginBean login = new LoginBean();
        login.setUser(account);
        login.setMember(member);
        // The session is built by hand: account a1002 and member 1002 wrapped in a LoginBean
        // inside a LoginCacheUserBean; the posted body must carry memberId 1002.
        LoginCacheUserBean user = new LoginCacheUserBean();
        user.setLoginInfo(login);
        UserCache.setUser(user);
    }

    @After
    public void signOut() {
        // Replaces the session with an empty user so member 1002 does not stay signed in for the
        // next test.
        UserCache.setUser(new LoginCacheUserBean());
    }

    @Test
    public void turningOffSystemNoticesReachesTheServer() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openMessageSetting(host);
        // The navigator only starts an intent; the page is built from it so it runs with the
        // extras the navigator set.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(MineMessageSettingActivity.class.getName(), intent.getComponent().getClassName());
        MineMessageSettingActivity page =
                Robolectric.buildActivity(MineMessageSettingActivity.class, intent).setup().get();

        final CheckBox sys = page.findViewById(R.id.set_sys_notice);
        CheckBox order = page.findViewById(R.id.set_order_notice);
        // The checked states are read only after the system switch becomes enabled, so they
        // reflect the server's settings and not the layout's defaults.
        AppRig.await(sys::isEnabled);
        assertTrue(sys.isChecked());
        assertTrue(order.isChecked());
        assertTrue(((CheckBox) page.findViewById(R.id.set_accept_msg)).isChecked());

        // Counting earlier posts first makes the await below wait for a post made by this click,
        // not one made while loading.
        int before = server.posted(MineHomeEndpoints.UPDATE_NOTIFY_SETTINGS).size();
        sys.performClick();
        assertFalse(sys.isChecked());
        AppRig.await(() -> server.posted(MineHomeEndpoints.UPDATE_NOTIFY_SETTINGS).size() > before);
        List<JsonObject> posted = server.posted(MineHomeEndpoints.UPDATE_NOTIFY_SETTINGS);
        // The last post is the one sent by the click.
        JsonObject body = posted.get(posted.size() - 1);
        assertEquals("1002", body.get("memberId").getAsString());
        // notifyType must equal the page's TypeSysMsg constant, and settingValue must be false for
        // off.
        assertEquals(MineMessageSettingActivity.TypeSysMsg.intValue(), body.get("notifyType").getAsInt());
        assertFalse(body.get("settingValue").getAsBoolean());
        // Only the system setting changes; the order switch keeps its state.
        assertTrue(order.isChecked());
    }
}
