package com.taldabex.community.business.baseinfo.brick.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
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
import com.taldabex.community.server.ShopLoginEndpoints;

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

    /** Scrolls the rooms to their end and pulls the list on up, as a user asks for the next page. */
    private static void pullUp(SelectBindingRoomActivity select) {
        RecyclerView rooms = select.findViewById(R.id.select_room_list_view);
        rooms.scrollToPosition(rooms.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View layout = select.findViewById(R.id.refresh_layout);
        float y = layout.getHeight() - 20;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i <= 12; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 12 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(now, now + i * 10, action, 100, y - Math.min(i, 11) * 30, 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
        // the footer slides in before the next page is asked for
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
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

    /** Having paged one building's rooms to their end, the next building's rooms still page on. */
    @Test
    public void anotherBuildingsRoomsPageOnOnceOneBuildingWasPagedToItsEnd() throws Exception {
        AppRig.server().addProject("p38814", "临江苑", "3101");
        ShopLoginEndpoints.of(AppRig.server()).addRooms("p38814", 1, 20);
        ShopLoginEndpoints.of(AppRig.server()).addRooms("p38814", 2, 20);
        SignInRig.signIn("13800088140", "p38814");
        SelectBindingRoomActivity select = MineRig.open(SelectBindingRoomActivity.class, PageNavigator::openSelectBindingRoom);
        final View rooms = select.findViewById(R.id.select_room_list_view);

        clickRow(MineRig.shown(rooms, "1栋"));
        MineRig.shown(rooms, "1栋101");
        pullUp(select);
        MineRig.shown(rooms, "1栋320");

        // back to the buildings through the building's tab
        ((View) AppRig.withText(select.findViewById(R.id.select_room_tabLayout),
                tab -> tab.isShown() && "1栋".contentEquals(tab.getText())).getParent()).performClick();
        clickRow(MineRig.shown(rooms, "2栋"));
        MineRig.shown(rooms, "2栋101");
        pullUp(select);
        MineRig.shown(rooms, "2栋320");
    }
}
