package com.taldabex.community.business.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.manager.ManagerRig;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.skip.dispatch.SkipDispatcher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The property bills of the user's room: without a bound room the skip goes to the unbound-room
 * page; with one, the bill home shows what the room owes, from the server, and its house tab the
 * months owed.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerPropertyBillHomeActivityTest {

    @After
    public void signOut() {
        RoomBindingManager.getInstance().clearRooms();
        ManagerRig.signOut();
    }

    @Test
    public void aBoundRoomSeesWhatItOwes() throws Exception {
        final ArrayList<Integer> owners = new ArrayList<>();
        ManagerRig.signIn("13600000044", "p44");
        RoomBindingManager.getInstance().clearRooms();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // without a room the property bill skip goes to the page of bills for a room not bound
        SkipDispatcher.getInstance().handleQrCode(home, "{\"entity\":{\"skno\":2108,\"pcode\":1}}");
        assertEquals(ManagerUnBindRoomPropertyBillActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        AppRig.server().addHouse("13600000044", "p44", "r44", "1单元101", 1);
        RoomBindingManager.getInstance().fetchRoomsWithCallback(null);
        AppRig.await(() -> RoomBindingManager.getInstance().getDefaultRoom(owners) != null);
        final ManagerPropertyBillHomeActivity bills = ManagerPropertyBillOrderResultActivityTest.skipToBills(home);
        AppRig.await(() -> ManagerRig.shows(bills.getWindow().getDecorView(), "900.00"));

        // the room's bills month by month
        bills.findViewById(R.id.house_bill_radio_btn).performClick();
        AppRig.await(() -> bills.findViewById(R.id.house_bill_list_view) != null
                && ManagerRig.shows(bills.findViewById(R.id.house_bill_list_view), "2026-12"));
    }
}
