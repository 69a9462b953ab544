/*
 * Checks that the house select page picks up a house bound while it is open. It signs in through
 * the login screen and binds one house on the test server, then waits in housesFetched until
 * RoomBindingManager holds that house. It opens the page from the intent PageNavigator.selectHouse
 * starts, taps 添加房屋, binds a second house and waits again. Pausing and resuming the page then
 * stands for the member's return, and both houses must be listed; waiting before the resume makes
 * sure the manager already holds the new room.
 */
package com.taldabex.community.business.mine.home.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.StartTest;
import com.taldabex.community.business.baseinfo.brick.bean.BrickBindingRoomBean;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/**
 * The house select page (mine-home copy): a house bound while it is open, through its 添加房屋,
 * shows in its list when the member comes back to it.
 */
@RunWith(RobolectricTestRunner.class)
public class MineHouseSelectedActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    /** The app fetches the member's houses again, as it does once a house is bound, until the room is among them. */
    private static void housesFetched(final String desc) throws Exception {
        // No callback is passed, so the end of the fetch is found by polling the manager's rooms
        // in the await below.
        RoomBindingManager.getInstance().fetchRoomsWithCallback(null);
        AppRig.await(() -> {
            // True as soon as any bound room's desc matches; the await keeps polling while this
            // returns false.
            for (BrickBindingRoomBean room : RoomBindingManager.getInstance().getRooms()) {
                if (desc.equals(room.getRoom().getDesc())) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void aHouseBoundMeanwhileShowsOnReturn() throws Exception {
        AppServer server = AppRig.server();
        StartTest.seed(server);
        // Sign-in counts as done once the login screen driven by SignedIn is finishing.
        AppRig.await(SignedIn.throughLoginScreen("13800082110", "钱选", "pw123456", "p320501")::isFinishing);
        server.addHouse("13800082110", "p320501", "r8211001", "1栋101", 1);
        housesFetched("1栋101");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The navigator only starts an intent; the page is built from that captured intent so it
        // gets the same extras the navigator set.
        PageNavigator.selectHouse(host, new ArrayList<Integer>(), null);
        ActivityController<MineHouseSelectedActivity> selector = Robolectric
                .buildActivity(MineHouseSelectedActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        View list = selector.get().findViewById(R.id.list);
        // The first binding's row must be listed before anything changes.
        MineRig.shown(list, " - 1栋101");

        // The click on 添加房屋 leaves the page, and the second house is bound on the server
        // meanwhile.
        selector.get().findViewById(R.id.addressee_list_add_house_btn).performClick();
        server.addHouse("13800082110", "p320501", "r8211002", "1栋102", 1);
        housesFetched("1栋102");
        // Pause then resume drives the member coming back to the page.
        selector.pause().resume();
        // Both rows must show: the new binding and the earlier one.
        MineRig.shown(list, " - 1栋102");
        MineRig.shown(list, " - 1栋101");
    }
}
