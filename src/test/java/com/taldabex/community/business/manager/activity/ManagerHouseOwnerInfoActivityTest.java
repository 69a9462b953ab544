/*
 * Builds a room with one owner, then with two, on the test server, and opens the property bill
 * home through ManagerPropertyBillOrderResultActivityTest.skipToBills after each step. With one
 * owner, the all-owners link is gone and tapping the owner's name starts nothing. Once a second
 * owner is added to the same room, the link shows and opens ManagerHouseOwnerInfoActivity. That
 * page must list both names and the second phone. Cleanup clears the bound rooms before signing
 * out, so neither leaks into later tests.
 */
package com.taldabex.community.business.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.manager.ManagerRig;
import com.taldabex.community.room.binding.RoomBindingManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The owners of the room, opened from the bill home's owner: with one owner it opens nothing; with
 * two, it lists both, as the server knows them.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerHouseOwnerInfoActivityTest {

    @After
    public void signOut() {
        RoomBindingManager.getInstance().clearRooms();
        ManagerRig.signOut();
    }

    @Test
    public void theRoomsOwnersAreListed() throws Exception {
        // owners is only passed as the list argument of getDefaultRoom below and stays empty.
        ArrayList<Integer> owners = new ArrayList<>();
        // Both users are created on the server before any house is bound, so the owner list has
        // names to show for their phones.
        AppRig.server().addUser("13600000062", "王业主", "pw");
        AppRig.server().addUser("13600000063", "李业主", "pw");
        ManagerRig.signIn("13600000062", "p62");
        RoomBindingManager.getInstance().clearRooms();
        // The room id r62 is reused later for the second user, so both become owners of this same
        // room.
        AppRig.server().addHouse("13600000062", "p62", "r62", "3单元301", 1);
        // The fetch is asynchronous with a null callback, so the wait below polls until a default
        // room exists.
        RoomBindingManager.getInstance().fetchRoomsWithCallback(null);
        AppRig.await(() -> RoomBindingManager.getInstance().getDefaultRoom(owners) != null);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();

        // one owner: shown in the header, nothing more to open
        final ManagerPropertyBillHomeActivity one = ManagerPropertyBillOrderResultActivityTest.skipToBills(home);
        // The header joins name and phone with two spaces. The wait lasts until the bill home's
        // data has arrived.
        AppRig.await(() -> ManagerRig.shows(one.getWindow().getDecorView(), "王业主  13600000062"));
        assertEquals(View.GONE, one.findViewById(R.id.all_owner_tv).getVisibility());
        one.findViewById(R.id.house_owner_name_tv).performClick();
        assertNull(shadowOf(one).getNextStartedActivity());

        // The second owner is added after the first screen was built. A fresh skipToBills call is
        // needed to load the new state and see two owners.
        AppRig.server().addHouse("13600000063", "p62", "r62", "3单元301", 1);
        final ManagerPropertyBillHomeActivity two = ManagerPropertyBillOrderResultActivityTest.skipToBills(home);
        AppRig.await(() -> ManagerRig.shows(two.getWindow().getDecorView(), "王业主  13600000062"));
        assertEquals(View.VISIBLE, two.findViewById(R.id.all_owner_tv).getVisibility());
        two.findViewById(R.id.all_owner_tv).performClick();
        Intent intent = shadowOf(two).getNextStartedActivity();
        assertEquals(ManagerHouseOwnerInfoActivity.class.getName(), intent.getComponent().getClassName());
        ManagerHouseOwnerInfoActivity info =
                Robolectric.buildActivity(ManagerHouseOwnerInfoActivity.class, intent).setup().get();
        View screen = info.getWindow().getDecorView();
        // All three texts must show together, so the wait ends only once the whole owner list has
        // loaded.
        AppRig.await(() -> ManagerRig.shows(screen, "李业主") && ManagerRig.shows(screen, "13600000063")
                && ManagerRig.shows(screen, "王业主"));
    }
}
