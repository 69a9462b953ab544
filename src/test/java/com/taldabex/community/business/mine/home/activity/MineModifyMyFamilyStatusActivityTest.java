package com.taldabex.community.business.mine.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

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

/** The family status of the member's info: the server's choices, confirm only once one is picked, the pick kept and chosen next time. */
@RunWith(RobolectricTestRunner.class)
public class MineModifyMyFamilyStatusActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    @Test
    public void aPickedStatusIsKept() throws Exception {
        AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001925", "褚十五", "1925");
        final MineModifyMyFamilyStatusActivity page =
                MineRig.open(MineModifyMyFamilyStatusActivity.class, PageNavigator::openModifyFamilyStatus);
        View married = MineRig.shown(page.findViewById(R.id.family_status_rv), "已婚");
        // Nothing is picked yet: confirm stays off.
        assertFalse(page.findViewById(R.id.confirm_btn).isEnabled());

        married.performClick();
        assertTrue(page.findViewById(R.id.confirm_btn).isEnabled());
        page.findViewById(R.id.confirm_btn).performClick();
        AppRig.await(page::isFinishing);
        assertEquals(2, server.user("13800001925").get("homeSituationIndex").getAsInt());
        assertEquals(Integer.valueOf(2), UserCache.getMember2().getHomeSituationIndex());

        // Opened again, the kept status is the chosen one: confirm is on at once.
        MineModifyMyFamilyStatusActivity again =
                MineRig.open(MineModifyMyFamilyStatusActivity.class, PageNavigator::openModifyFamilyStatus);
        MineRig.shown(again.findViewById(R.id.family_status_rv), "已婚");
        assertTrue(again.findViewById(R.id.confirm_btn).isEnabled());
    }
}
