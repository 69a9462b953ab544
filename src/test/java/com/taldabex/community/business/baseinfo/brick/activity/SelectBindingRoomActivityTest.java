package com.taldabex.community.business.baseinfo.brick.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickRoomBean;
import com.taldabex.community.business.baseinfo.login.SignInRig;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.business.mine.house.activity.MineConfirmPhoneForBindRoomActivity;
import com.taldabex.community.router.PageNavigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Choosing the room to bind by the owner's phone, as adding a house opens it
 * (PageNavigator.openSelectBindingRoom): the project's buildings, then the chosen building's rooms
 * come from the server; a searched number that no room has shows the empty search, and a chosen
 * room goes on to the phone check, whose success closes the picker with it.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectBindingRoomActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    /** Clicks the list row that holds the view. */
    private static void clickRow(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    @Test
    public void aRoomOfTheChosenBuildingGoesOnToThePhoneCheck() throws Exception {
        AppRig.server().addProject("301", "望江府", "3101");
        SignInRig.signIn("13923000051", "301");
        SelectBindingRoomActivity select = MineRig.open(SelectBindingRoomActivity.class, PageNavigator::openSelectBindingRoom);
        final View rooms = select.findViewById(R.id.select_room_list_view);

        clickRow(MineRig.shown(rooms, "2栋"));
        MineRig.shown(rooms, "2栋202");
        EditText search = select.findViewById(R.id.room_search_view);
        search.setText("909");
        AppRig.await(() -> rooms.getVisibility() == View.GONE);
        assertEquals(View.GONE, select.findViewById(R.id.search_room_list_view).getVisibility());
        search.setText("");
        assertEquals(View.VISIBLE, rooms.getVisibility());

        clickRow(MineRig.shown(rooms, "2栋201"));
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(MineConfirmPhoneForBindRoomActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("301-2-201", ((BrickRoomBean) next.getSerializableExtra("roomInfo")).getId());

        shadowOf(select).receiveResult(next, 10003, null);
        assertEquals(10003, shadowOf(select).getResultCode());
        assertTrue(select.isFinishing());
    }
}
