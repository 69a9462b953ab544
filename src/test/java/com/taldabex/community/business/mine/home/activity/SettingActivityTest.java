/*
 * Opens settings for a signed-in member, checks the name and mobile shown, then drives the
 * sign-out confirm twice. Cancelling must keep the session and the page. Confirming must post a
 * sign-out, clear the session and finish the page. The LOGIN_OUT count taken before the clicks is
 * what the final wait compares against.
 */
package com.taldabex.community.business.mine.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The settings of the mine tab (PageNavigator.openSetting): the member's name and mobile, and signing out after the confirm. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    @Test
    public void signingOutEndsTheSessionOnlyOnceConfirmed() throws Exception {
        AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001901", "孙八", "1901");

        SettingActivity page = MineRig.open(SettingActivity.class, PageNavigator::openSetting);
        assertEquals("孙八", ((TextView) page.findViewById(R.id.tv_nick_name)).getText().toString());
        MineRig.shown(page.findViewById(R.id.layout_mine_phone), "13800001901");
        // Recording the count first lets the wait below detect the new post regardless of any
        // earlier ones.
        int before = server.posted(AppServer.LOGIN_OUT).size();

        // Cancelling the confirm keeps the member signed in.
        page.findViewById(R.id.tv_login_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog comes from the qddialog library, so its view ids come from that
        // library's R class, not the app's.
        assertEquals("确认退出登录", ((TextView) confirm.findViewById(com.taldabex.qddialog.R.id.dialog_content_text)).getText().toString());
        confirm.findViewById(com.taldabex.qddialog.R.id.dialog_negative).performClick();
        assertTrue(UserCache.isLoggedIn());
        assertFalse(page.isFinishing());

        page.findViewById(R.id.tv_login_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.taldabex.qddialog.R.id.dialog_positive).performClick();
        // The wait ends when a new sign-out post arrives. Only then are the cleared session and
        // the finishing page checked.
        AppRig.await(() -> server.posted(AppServer.LOGIN_OUT).size() > before);
        assertFalse(UserCache.isLoggedIn());
        assertTrue(page.isFinishing());
    }
}
