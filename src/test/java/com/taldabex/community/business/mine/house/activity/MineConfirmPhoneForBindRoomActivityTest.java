/*
 * Walks from the main tabs to the confirm-phone page: the mine tab's add-house button, the mobile
 * route, and a building and then a room in the list of a project added to the test server. Sending
 * a code to the member's own phone must be refused with a toast and no SEND_CODE post.
 * ShopLoginEndpoints.ROOM_OWNER_MOBILE gets a code, and entering that code and tapping finish
 * binds the room. clickRow and nextForResult turn list matches and started intents into taps and
 * live activities.
 */
package com.taldabex.community.business.mine.house.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.activity.SelectBindingRoomActivity;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.ShopLoginEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/**
 * Binding a room by its owner's phone, from the mine tab's "add a house": the room chosen, a phone
 * the owner did not register gets no code; the owner's phone gets one, and with it the room is
 * bound under its name and building.
 */
@RunWith(RobolectricTestRunner.class)
public class MineConfirmPhoneForBindRoomActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    /** Clicks the list row that holds the view. */
    private static void clickRow(View view) {
        // Climbs from the matched text to the direct child of the RecyclerView, because the row is
        // what takes the click. The view must lie inside a RecyclerView for the climb to stop.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static <T extends Activity> T nextForResult(Activity from, Class<T> page) {
        // Robolectric records started activities without launching them, so the intent the source
        // page started for result is built and set up here.
        return Robolectric.buildActivity(page, shadowOf(from).getNextStartedActivityForResult().intent).setup().get();
    }

    @Test
    public void theRoomIsBoundByTheCodeSentToItsOwnersPhone() throws Exception {
        final AppServer server = AppRig.server();
        server.addProject("3401", "锦江苑", "3101");
        MineRig.signIn(server, "13800003401", "周四", "3401");
        MainActivity main = MineRig.mainTabs();
        main.findViewById(R.id.tab_mine).performClick();
        // Idling the main looper lets the mine tab finish its queued work before the add-house
        // button is tapped.
        shadowOf(main.getMainLooper()).idle();
        main.findViewById(R.id.tv_add_house_btn).performClick();
        MineHouseAddActivity add = AppRig.next(main, MineHouseAddActivity.class);
        add.findViewById(R.id.layout_vali_by_mobile).performClick();
        SelectBindingRoomActivity select = nextForResult(add, SelectBindingRoomActivity.class);
        View rooms = select.findViewById(R.id.select_room_list_view);
        // The building row is tapped first, then the room row labelled "1栋101" within it.
        clickRow(MineRig.shown(rooms, "1栋"));
        clickRow(MineRig.shown(rooms, "1栋101"));
        MineConfirmPhoneForBindRoomActivity confirm = nextForResult(select, MineConfirmPhoneForBindRoomActivity.class);

        // the member's own phone is not the owner's: no code is sent
        int sent = server.posted(AppServer.SEND_CODE).size();
        EditText phone = confirm.findViewById(R.id.confirm_phone_num_et);
        phone.setText("13800003401");
        AppRig.forgetLastTaps();
        confirm.findViewById(R.id.send_code_btn).performClick();
        AppRig.await(() -> ShadowToast.getLatestToast() != null
                && MineRig.withText(ShadowToast.getLatestToast().getView(), "请输入该房间业主在物业公司的预留手机号码") != null);
        // An unchanged count shows the refusal came without a code being sent.
        assertEquals(sent, server.posted(AppServer.SEND_CODE).size());

        phone.setText(ShopLoginEndpoints.ROOM_OWNER_MOBILE);
        AppRig.forgetLastTaps();
        confirm.findViewById(R.id.send_code_btn).performClick();
        AppRig.await(() -> server.posted(AppServer.SEND_CODE).size() > sent);
        ((EditText) confirm.findViewById(R.id.input_sms_number_et)).setText(server.smsCode(ShopLoginEndpoints.ROOM_OWNER_MOBILE));
        AppRig.forgetLastTaps();
        confirm.findViewById(R.id.finish_btn).performClick();
        final String memberId = server.user("13800003401").get("memberId").getAsString();
        // Waits for the binding to appear as the member's only house.
        AppRig.await(() -> server.houses(memberId).size() == 1);
        JsonArray houses = server.houses(memberId);
        JsonObject room = houses.get(0).getAsJsonObject().getAsJsonObject("room");
        // This is the id the test server gives room 101 of building 1 in project 3401.
        assertEquals("3401-1-101", room.get("id").getAsString());
        assertEquals("1栋101", room.get("showDesc").getAsString());
        assertEquals("1栋", room.get("buildingName").getAsString());
    }
}
