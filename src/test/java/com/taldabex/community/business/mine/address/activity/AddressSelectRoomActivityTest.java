/*
 * Checks the room picker opened from the address editor's room row. Houses in projects 1551 and
 * 1552 are seeded and loaded into RoomBindingManager, then an editor for an address in 1551 offers
 * only the 1551 room, and the tapped row's result fills the editor's room field. A second editor,
 * for project 1553 where the member has no house, gets a picker that shows its empty layout. The
 * cleanup clears the manager's rooms as well as signing out, since the test loads those rooms into
 * that singleton itself.
 */
package com.taldabex.community.business.mine.address.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.business.mine.home.bean.MineAddresseeBean;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The room of a delivery address in a community (the address editor's room row): the member's
 * audited rooms of that community are offered, a tapped one comes back to the editor; in a
 * community where the member has none the page shows its empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressSelectRoomActivityTest {

    @After
    public void signOut() {
        // Rooms fetched into the shared manager during the test are cleared here so they do not
        // reach the next test.
        RoomBindingManager.getInstance().clearRooms();
        MineRig.signOut();
    }

    /**
     * Builds an existing address whose project id decides which of the member's rooms the picker
     * offers.
     */
    private static MineAddresseeBean address(String projectId, String projectName) {
        MineAddresseeBean bean = new MineAddresseeBean();
        bean.setName("卫二");
        bean.setMobile("13800001551");
        bean.setProvinceName("广东");
        bean.setCityName("深圳市");
        bean.setAreaName("南山区");
        bean.setProjectId(projectId);
        bean.setProjectName(projectName);
        // 1: an address already set (0 would be cleared as unset)
        bean.setIsSetting(1);
        return bean;
    }

    /**
     * Clicks the room row, checks that the editor asked for AddressSelectRoomActivity, and builds
     * that page from the captured intent rather than letting the editor start it.
     */
    private static AddressSelectRoomActivity pickRoom(AddressEditActivity edit) {
        shadowOf(edit).clearNextStartedActivities();
        edit.findViewById(R.id.select_address_room_label_new).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(AddressSelectRoomActivity.class.getName(), asked.intent.getComponent().getClassName());
        return Robolectric.buildActivity(AddressSelectRoomActivity.class, asked.intent).setup().get();
    }

    @Test
    public void aRoomOfTheCommunityIsPicked() throws Exception {
        AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001551", "卫二", "1551");
        // Each room gets a showDesc equal to its house name; the lookups below search for that
        // text.
        server.addHouse("13800001551", "1551", "155101", "3栋101", 1).getAsJsonObject("room").addProperty("showDesc", "3栋101");
        server.addHouse("13800001551", "1552", "155201", "5栋201", 1).getAsJsonObject("room").addProperty("showDesc", "5栋201");
        // No callback is given; the test instead waits until the manager holds 2 rooms, one per
        // house added.
        RoomBindingManager.getInstance().fetchRoomsWithCallback(null);
        AppRig.await(() -> RoomBindingManager.getInstance().getRooms().size() == 2);

        AddressEditActivity edit = MineRig.open(AddressEditActivity.class,
                host -> PageNavigator.openAddressEditForResultRequest(host, address("1551", "海岸城"), 1, true, 1));
        AddressSelectRoomActivity rooms = pickRoom(edit);
        View list = rooms.findViewById(R.id.address_select_room_recycler);
        View row = MineRig.shown(list, "3栋101");
        // The room in project 1552 must not be listed for an address in project 1551.
        assertNull(MineRig.withText(list, "5栋201"));
        // Climbs from the text to the direct child of the recycler, the row that holds the click
        // listener.
        while (((View) row.getParent()).getId() != R.id.address_select_room_recycler) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(rooms).getResultCode());
        // The picker's result is delivered to the editor by hand, under the picker's own intent.
        shadowOf(edit).receiveResult(rooms.getIntent(), Activity.RESULT_OK, shadowOf(rooms).getResultIntent());
        assertEquals("3栋101", ((TextView) edit.findViewById(R.id.address_address_room_new)).getText().toString());

        AddressEditActivity elsewhere = MineRig.open(AddressEditActivity.class,
                host -> PageNavigator.openAddressEditForResultRequest(host, address("1553", "欢乐海岸"), 1, true, 1));
        AddressSelectRoomActivity none = pickRoom(elsewhere);
        // For project 1553 the empty layout is visible and the recycler is GONE.
        assertEquals(View.VISIBLE, none.findViewById(R.id.address_select_room_emptyLayout).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.address_select_room_recycler).getVisibility());
    }
}
