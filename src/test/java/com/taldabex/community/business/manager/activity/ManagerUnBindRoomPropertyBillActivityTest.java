/*
 * Walks the property bill skip 2108 for a member with no bound room. SkipDispatcher reads a QR
 * payload from a plain host and starts ManagerUnBindRoomPropertyBillActivity, and the test builds
 * that page from the same intent. Tapping the room choice starts BrickSelectBindingRoomActivity
 * for a result with BINDING_ROOM_REQUEST_CODE. A canceled result leaves the page open and starts
 * nothing. An OK result carrying a BrickRoomBean under "selectedRoom" starts
 * ManagerPropertyBillHomeActivity with that room under BRICK_ROOM_BEAN, then finishes the page.
 */
package com.taldabex.community.business.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.activity.BrickSelectBindingRoomActivity;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.taldabex.community.business.manager.ManagerRig;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.skip.dispatch.SkipDispatcher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The property bill service (skip 2108, fees) for a member with no room: the page asks for a room to be
 * chosen; backing out of the choice keeps it; a room chosen opens the bills.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerUnBindRoomPropertyBillActivityTest {

    @After
    public void signOut() {
        ManagerRig.signOut();
    }

    @Test
    public void aMemberWithoutARoomChoosesOneForTheBills() throws Exception {
        ManagerRig.signIn("13600000057", "p57");
        // With no bound rooms, the skip lands on the room-choice page instead of the bills.
        RoomBindingManager.getInstance().clearRooms();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The payload gives the skip number and a permission flag set to true.
        SkipDispatcher.getInstance().handleQrCode(home, "{\"entity\":{\"skno\":2108,\"availablePermission\":true}}");
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ManagerUnBindRoomPropertyBillActivity.class.getName(), intent.getComponent().getClassName());
        // Building the page from the dispatcher's own intent passes whatever extras it set into
        // onCreate.
        ManagerUnBindRoomPropertyBillActivity page =
                Robolectric.buildActivity(ManagerUnBindRoomPropertyBillActivity.class, intent).setup().get();
        assertEquals("5.如有疑问，请拨打4000000000", ((TextView) page.findViewById(R.id.callPhoneTv)).getText().toString());

        page.findViewById(R.id.choose_room_tv).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(BrickSelectBindingRoomActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(ManagerUnBindRoomPropertyBillActivity.BINDING_ROOM_REQUEST_CODE, pick.requestCode);
        // The start for a result is also kept in the plain started queue, so it is drained here;
        // otherwise the null check after the cancel would see this intent.
        shadowOf(page).getNextStartedActivity();

        // backing out of the choice keeps the page, opening nothing
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertFalse(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());

        BrickRoomBean room = new BrickRoomBean();
        room.setId("r57");
        // The room travels as a Serializable extra; only its id "r57" is checked on the bill
        // page's intent.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("selectedRoom", room));
        Intent bills = shadowOf(page).getNextStartedActivity();
        assertEquals(ManagerPropertyBillHomeActivity.class.getName(), bills.getComponent().getClassName());
        assertEquals("r57", ((BrickRoomBean) bills.getSerializableExtra(ManagerPropertyBillHomeActivity.BRICK_ROOM_BEAN)).getId());
        assertTrue(page.isFinishing());
    }
}
