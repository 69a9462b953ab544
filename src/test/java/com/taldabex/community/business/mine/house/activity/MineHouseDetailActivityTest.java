/*
 * Covers a house's member list and its removals through Robolectric and the in-process AppServer.
 * The first test signs in directly and opens the detail by room id. The other two sign in through
 * the login screen and walk mine tab → houses list → row → detail, each time taking the next
 * started activity from the previous page. Every check of a removal ends on the server's stored
 * houses, not only on the screen. The teardown clears cached rooms and the session so bound houses
 * don't leak into later tests.
 */
package com.taldabex.community.business.mine.house.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.StartTest;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A house's detail (PageNavigator.openHouseDetail, from the houses list): the owner sees the
 * room's members; removing the house asks first (cancel sends nothing), then the page closes and
 * the houses list no longer has it. From the mine tab, the owner removes a member from the room.
 */
@RunWith(RobolectricTestRunner.class)
public class MineHouseDetailActivityTest {

    @After
    public void signOut() {
        // Rooms cached in RoomBindingManager outlive the activity, so they are cleared along with
        // the session.
        RoomBindingManager.getInstance().clearRooms();
        MineRig.signOut();
    }

    /**
     * Each call taps the title bar's right button and returns the newest dialog, so a second call
     * gets a fresh confirm rather than the one already answered.
     */
    private static Dialog confirmDialog(MineHouseDetailActivity detail) {
        detail.getRightBtn().performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theOwnerSeesTheMembersAndRemovesTheHouse() throws Exception {
        AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001611", "卫八", "1611");
        // Type 1 makes the signed-in member the owner of the room. A second user is then bound to
        // the same room as type 2, so the member list shows two people.
        server.addHouse("13800001611", "1611", "161101", "7栋101", 1).getAsJsonObject("room").addProperty("showDesc", "7栋101");
        server.addUser("13800001612", "卫九", "pass123");
        server.addHouse("13800001612", "1611", "161101", "7栋101", 2);

        MineHouseDetailActivity detail = MineRig.open(MineHouseDetailActivity.class,
                host -> PageNavigator.openHouseDetail(host, "161101"));
        ListView members = ((RefreshableListView) detail.findViewById(R.id.house_member_list)).getRefreshableView();
        MineRig.shown(members, "卫九");
        MineRig.shown(members, "卫八");
        MineRig.shown(members, "身份:业主");

        // Cancelling must post no removal and leave the page open.
        confirmDialog(detail).findViewById(com.taldabex.qddialog.R.id.dialog_negative).performClick();
        assertEquals(0, server.posted(MineEndpoints.HOUSE_REMOVE).size());
        assertFalse(detail.isFinishing());

        confirmDialog(detail).findViewById(com.taldabex.qddialog.R.id.dialog_positive).performClick();
        // The removal reply is asynchronous, so the test waits for the page to finish before
        // reading the posts.
        AppRig.await(detail::isFinishing);
        assertEquals("161101", server.posted(MineEndpoints.HOUSE_REMOVE).get(0).get("roomId").getAsString());
        // Reopening the houses list shows the empty state for this member, while the other
        // member's binding to the same room is kept on the server.
        MineHouseInfoActivity houses = MineRig.open(MineHouseInfoActivity.class, PageNavigator::openHouseInfo);
        MineRig.shown(houses.findViewById(android.R.id.content), "还没有绑定房屋");
        assertEquals(1, server.houses(server.user("13800001612").get("memberId").getAsString()).size());
    }

    @Test
    public void theStartsMemberRemovesAMemberFromTheHouse() throws Exception {
        AppServer server = AppRig.server();
        // The seeded start user signs in through the login screen, so the member added here is a
        // second person in a room that user can see.
        StartTest.seed(server);
        server.addUser("13800005701", "韩五七", "pass123");
        server.addHouse("13800005701", "p320501", "r3205011", "1栋1单元101", 2);
        SignedIn.throughLoginScreen(StartTest.MOBILE, StartTest.PASSWORD, "p320501");

        MainActivity main = MineRig.mainTabs();
        main.findViewById(R.id.tab_mine).performClick();
        // Idling the main looper lets the mine tab finish loading before its house container is
        // tapped.
        shadowOf(main.getMainLooper()).idle();
        main.findViewById(R.id.ll_have_house_container).performClick();
        MineHouseInfoActivity houses = AppRig.next(main, MineHouseInfoActivity.class);
        ListView houseList = ((RefreshableListView) houses.findViewById(R.id.house_list)).getRefreshableView();
        MineRig.row(houseList, "1栋1单元101").performClick();
        MineHouseDetailActivity detail = AppRig.next(houses, MineHouseDetailActivity.class);
        ListView members = ((RefreshableListView) detail.findViewById(R.id.house_member_list)).getRefreshableView();

        MineRig.row(members, "韩五七").findViewById(R.id.delete_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.taldabex.qddialog.R.id.dialog_positive).performClick();
        // The list is laid out on every poll so its rows are rebuilt from the adapter. The removed
        // name then disappears from the view tree once the refresh arrives.
        AppRig.await(() -> {
            members.layout(0, 0, 1080, 4000);
            return AppRig.withText(members, "韩五七") == null;
        });
        // The removed member has no houses left on the server.
        assertEquals(0, server.houses(server.user("13800005701").get("memberId").getAsString()).size());
    }

    @Test
    public void theLastMemberIsRemovedAfterAnEarlierRemovalLands() throws Exception {
        AppServer server = AppRig.server();
        StartTest.seed(server);
        server.addUser("13800082121", "韩二一", "pass123");
        server.addHouse("13800082121", "p320501", "r3205011", "1栋1单元101", 2);
        server.addUser("13800082122", "韩二二", "pass123");
        server.addHouse("13800082122", "p320501", "r3205011", "1栋1单元101", 2);
        SignedIn.throughLoginScreen(StartTest.MOBILE, StartTest.PASSWORD, "p320501");

        MainActivity main = MineRig.mainTabs();
        main.findViewById(R.id.tab_mine).performClick();
        shadowOf(main.getMainLooper()).idle();
        main.findViewById(R.id.ll_have_house_container).performClick();
        MineHouseInfoActivity houses = AppRig.next(main, MineHouseInfoActivity.class);
        ListView houseList = ((RefreshableListView) houses.findViewById(R.id.house_list)).getRefreshableView();
        MineRig.row(houseList, "1栋1单元101").performClick();
        MineHouseDetailActivity detail = AppRig.next(houses, MineHouseDetailActivity.class);
        ListView members = ((RefreshableListView) detail.findViewById(R.id.house_member_list)).getRefreshableView();
        // The rows' list positions decide which member counts as first, so the test does not rely
        // on the server's order. lastMobile follows whichever row ends up second.
        boolean inOrder = members.getPositionForView(MineRig.row(members, "韩二一")) < members.getPositionForView(MineRig.row(members, "韩二二"));
        View first = MineRig.row(members, inOrder ? "韩二一" : "韩二二");
        View second = MineRig.row(members, inOrder ? "韩二二" : "韩二一");
        String lastMobile = inOrder ? "13800082122" : "13800082121";

        // The first removal is confirmed; the last row's is asked before the first one's answer lands.
        first.findViewById(R.id.delete_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.taldabex.qddialog.R.id.dialog_positive).performClick();
        second.findViewById(R.id.delete_btn).performClick();
        Dialog asked = ShadowDialog.getLatestDialog();
        // The asked dialog stays open until the list shows two rows (headers excluded), that is,
        // until the first removal's reply has refreshed it.
        AppRig.await(() -> members.getAdapter().getCount() - members.getHeaderViewsCount() == 2);
        asked.findViewById(com.taldabex.qddialog.R.id.dialog_positive).performClick();
        // Success is the last member holding no houses on the server. This shows that a confirm
        // opened before the refresh still removes the right person.
        AppRig.await(() -> server.houses(server.user(lastMobile).get("memberId").getAsString()).isEmpty());
    }
}
