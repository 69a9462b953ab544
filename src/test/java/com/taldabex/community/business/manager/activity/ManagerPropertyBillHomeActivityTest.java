package com.taldabex.community.business.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.manager.ManagerRig;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.router.PageNavigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The property bills of the user's room: without a bound room the entry is refused; with one,
 * the bill home shows what the room owes, from the server, and its house tab the months owed.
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
        PageNavigator.openPropertyBillHome(home, owners);
        assertEquals("只有业主,家庭成员,租客才有权使用该功能", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        AppRig.server().addHouse("13600000044", "p44", "r44", "1单元101", 1);
        RoomBindingManager.getInstance().fetchRoomsWithCallback(null);
        AppRig.await(() -> RoomBindingManager.getInstance().getDefaultRoom(owners) != null);
        PageNavigator.openPropertyBillHome(home, owners);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ManagerPropertyBillHomeActivity.class.getName(), intent.getComponent().getClassName());
        final ManagerPropertyBillHomeActivity bills =
                Robolectric.buildActivity(ManagerPropertyBillHomeActivity.class, intent).setup().get();
        AppRig.await(() -> ManagerRig.shows(bills.getWindow().getDecorView(), "900.00"));

        // the room's bills month by month
        bills.findViewById(R.id.house_bill_radio_btn).performClick();
        AppRig.await(() -> bills.findViewById(R.id.house_bill_list_view) != null
                && ManagerRig.shows(bills.findViewById(R.id.house_bill_list_view), "2026-12"));
    }
}
