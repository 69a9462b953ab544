/*
 * Opens the member's own info page through skip number 4200. The page must show the member's name
 * and mobile, and picking male in the gender popup must reach the server.
 */
package com.taldabex.community.business.mine.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.global.func.skipmodel.SkipModelManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The member's own info page (skip model 4200): it shows the member's name and mobile, and a gender picked in its popup is saved on the server. */
@RunWith(RobolectricTestRunner.class)
public class MineMySelfInfoActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    @Test
    public void theInfoShowsAndAPickedGenderIsSaved() throws Exception {
        final AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001451", "钱六", "1451");

        // The page is reached through the skip JSON, not through an explicit navigator call.
        MineMySelfInfoActivity page = MineRig.open(MineMySelfInfoActivity.class, host -> SkipModelManager.getInstance()
                .toSkipPage(host, "{\"entity\":{\"skno\":4200}}"));
        View content = page.findViewById(android.R.id.content);
        MineRig.shown(content, "钱六");
        assertNotNull(MineRig.withText(content, "13800001451"));

        page.findViewById(R.id.layout_user_sex).performClick();
        // The popup is found as the application's latest popup window, and its male option is
        // clicked.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.sex_male).performClick();
        // Waits until the server's user record holds memberGender "1", the value the male pick
        // must store; the has() check comes first so a missing field is not read.
        AppRig.await(() -> server.user("13800001451").has("memberGender")
                && "1".equals(server.user("13800001451").get("memberGender").getAsString()));
    }
}
