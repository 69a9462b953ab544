/*
 * Opens the more menu through PageNavigator.openMyKeyMore with a room whose bind id is b52, and
 * checks the house choice round trip. The menu's select-house row must start
 * MineHouseSelectedActivity for a result, passing that room under selectedRoom. A cancelled result
 * leaves the menu open. A RESULT_SELECTED result finishes the menu with the same code and with the
 * chosen room as its own result.
 */
package com.taldabex.community.business.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.manager.ManagerRig;
import com.taldabex.community.business.mine.house.activity.MineHouseSelectedActivity;
import com.taldabex.community.router.PageNavigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * My key's more menu, choosing another house: the house page opens on the key's room; leaving it
 * without a choice keeps the menu open, and a chosen room is handed back to my key.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerMyKeyMoreActivityTest {

    @After
    public void signOut() {
        ManagerRig.signOut();
    }

    @Test
    public void aChosenHouseGoesBackToMyKey() throws Exception {
        ManagerRig.signIn("13600000052", "p52");
        // Only the bind id is set; it is the value traced through the picker's intent.
        BrickBindingRoomBean room = new BrickBindingRoomBean();
        room.setBindId("b52");

        // The menu is opened from a plain activity; only the intent it starts is used.
        Activity myKey = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openMyKeyMore(myKey, room);
        Intent intent = shadowOf(myKey).getNextStartedActivity();
        ManagerMyKeyMoreActivity more = Robolectric.buildActivity(ManagerMyKeyMoreActivity.class, intent).setup().get();

        more.findViewById(R.id.selectHouseTv).performClick();
        // The menu waits for the picker's answer, so the launch is read as a start for result.
        ShadowActivity.IntentForResult houses = shadowOf(more).getNextStartedActivityForResult();
        assertEquals(MineHouseSelectedActivity.class.getName(), houses.intent.getComponent().getClassName());
        assertEquals("b52", ((BrickBindingRoomBean) houses.intent.getSerializableExtra("selectedRoom")).getBindId());

        // backing out of the house page chooses nothing
        shadowOf(more).receiveResult(houses.intent, Activity.RESULT_CANCELED, null);
        assertFalse(more.isFinishing());

        BrickBindingRoomBean chosen = new BrickBindingRoomBean();
        chosen.setBindId("b53");
        // b53 differs from b52, so the check below proves the menu hands back the room picked, not
        // the one it was opened with.
        shadowOf(more).receiveResult(houses.intent, MineHouseSelectedActivity.RESULT_SELECTED,
                new Intent().putExtra("selectedRoom", chosen));
        assertTrue(more.isFinishing());
        assertEquals((int) MineHouseSelectedActivity.RESULT_SELECTED, shadowOf(more).getResultCode());
        assertEquals("b53", ((BrickBindingRoomBean) shadowOf(more).getResultIntent()
                .getSerializableExtra("selectedRoom")).getBindId());
    }
}
