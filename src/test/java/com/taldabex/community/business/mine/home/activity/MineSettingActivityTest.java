/*
 * Tests the settings page as reached through SkipModelManager with a skip-model payload. The page
 * is opened first while signed out, with the logout button and cloud alarm row hidden. A project
 * flagged cloudAlarm and a house in it are then seeded for a signed-in member. The reopened page
 * must show the cloud alarm row but not the talkback row. Confirming logout in the dialog must
 * post LOGIN_OUT, end the session and finish the page.
 */
package com.taldabex.community.business.mine.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.session.cache.UserCache;
import com.taldabex.community.global.func.skipmodel.SkipModelManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings that a push or notice of skip model 4007 opens: signed out there is nothing to sign
 * out of; signed in, the cloud alarm row shows for the member's alarm project and signing out ends
 * the session.
 */
@RunWith(RobolectricTestRunner.class)
public class MineSettingActivityTest {
    /**
     * The payload handed to toSkipPage; its entity's skno picks the page to open.
     */
    private static final String SETTINGS = "{\"entity\":{\"skno\":4007}}";

    @After
    public void signOut() {
        MineRig.signOut();
    }

    @Test
    public void theCloudAlarmRowShowsAndSigningOutEndsTheSession() throws Exception {
        // Opened before any sign-in, so the page is built for a signed-out user.
        MineSettingActivity signedOut = MineRig.open(MineSettingActivity.class,
                caller -> SkipModelManager.getInstance().toSkipPage(caller, SETTINGS));
        assertEquals(View.GONE, signedOut.findViewById(R.id.logout_btn).getVisibility());
        assertEquals(View.GONE, signedOut.findViewById(R.id.cloud_police).getVisibility());

        final AppServer server = AppRig.server();
        // The seeded project is flagged cloudAlarm; the member is tied to it by the house added
        // after sign-in.
        server.addProject("1971", "报警苑", "110100").addProperty("cloudAlarm", true);
        MineRig.signIn(server, "13800001971", "许二七", "1971");
        // The house is added before the page is reopened, so the page can find the member's
        // project when it loads.
        server.addHouse("13800001971", "1971", "r1971", "5栋501", 1);
        final MineSettingActivity page = MineRig.open(MineSettingActivity.class,
                caller -> SkipModelManager.getInstance().toSkipPage(caller, SETTINGS));
        // The row only turns visible after the page has loaded the member's data, hence the wait.
        AppRig.await(() -> page.findViewById(R.id.cloud_police).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.cloud_talkback).getVisibility());

        final int before = server.posted(AppServer.LOGIN_OUT).size();
        page.findViewById(R.id.logout_btn).performClick();
        // The logout button only opens a confirm dialog; its positive button, from the dialog
        // library, is what signs out.
        ShadowDialog.getLatestDialog().findViewById(com.taldabex.qddialog.R.id.dialog_positive).performClick();
        // Compared against a baseline because the server keeps logout posts from other tests.
        AppRig.await(() -> server.posted(AppServer.LOGIN_OUT).size() > before);
        assertFalse(UserCache.isLoggedIn());
        assertTrue(page.isFinishing());
    }
}
