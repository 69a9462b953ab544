/*
 * Checks how a new card's rooms are picked when the member has eleven houses, one more than a card
 * may hold. The card's settings list no more than ten of them, and the link in their header starts
 * the rooms page for a result. On that page, ticking every box is stopped at the eleventh with a
 * dialog giving the limit. Once all but the first two are unticked, the add button sends the pick
 * back. The settings then show only those two rooms and allow the update.
 */
package com.taldabex.community.business.mine.accesscard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.server.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Picking a new card's rooms (a member with more than ten rooms: the settings header opens the
 * rooms page for a result): nothing ticked keeps the button off, an eleventh room is refused, and
 * the settings list only the rooms picked.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessCardRoomsActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    /**
     * Collects the checkbox of each shown row that has one, in row order; rows without a checkbox
     * are skipped, and only rows currently laid out as children are seen.
     */
    private static List<CheckBox> boxes(ViewGroup list) {
        List<CheckBox> boxes = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckBox box = list.getChildAt(i).findViewById(R.id.checkBox);
            if (box != null) {
                boxes.add(box);
            }
        }
        return boxes;
    }

    /** The intent as the system hands it on: its extras copied through a parcel. */
    private static Intent parceled(Intent intent) {
        // Writing the intent to a parcel and reading it back means the pages only get extras that
        // survive the copy the system makes. Without resetting the position to zero, the read
        // would start after the written data.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void thePickedRoomsGoBackToTheSettings() throws Exception {
        AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001541", "门十二", "1541");
        // Floors 1 to 11 give rooms 2栋101 to 2栋1101, which is eleven houses.
        for (int floor = 1; floor <= 11; floor++) {
            server.addHouse("13800001541", "1541", "1541" + floor, "2栋" + floor + "01", 1);
        }
        AccessCardDetailActivity detail = MineRig.open(AccessCardDetailActivity.class,
                host -> AccessCardDetailActivity.start(host, "6666777788", true));
        ViewGroup settings = detail.findViewById(R.id.access_card_recycler_view);
        MineRig.shown(settings, "2栋1001");
        assertNull(MineRig.withText(settings, "2栋1101"));

        // Clears the tap throttle so this click is not dropped as too quick.
        AccessCardScanActivityTest.forgetTaps();
        View pick = MineRig.withText(settings.getChildAt(0), detail.getString(R.string.access_card_rooms));
        assertEquals(View.VISIBLE, pick.getVisibility());
        pick.performClick();
        // The request kept here is needed again to route the rooms page's result back to the
        // settings.
        ShadowActivity.IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(AccessCardRoomsActivity.class.getName(), asked.intent.getComponent().getClassName());
        AccessCardRoomsActivity rooms = Robolectric.buildActivity(AccessCardRoomsActivity.class, parceled(asked.intent)).setup().get();
        ViewGroup list = rooms.findViewById(R.id.access_card_recycler_view);
        MineRig.shown(list, "2栋1101");
        View add = rooms.findViewById(R.id.bt_add_new);
        assertFalse(add.isEnabled());

        List<CheckBox> boxes = boxes(list);
        assertEquals(11, boxes.size());
        // The first ten taps tick their boxes; the eleventh is refused.
        for (CheckBox box : boxes) {
            box.performClick();
        }
        assertFalse(boxes.get(10).isChecked());
        AppRig.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(MineRig.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "每张门禁卡最多可指定10套房屋") != null);
        // Unticking indexes 2 to 9 leaves only boxes 0 and 1 ticked.
        for (int i = 2; i < 10; i++) {
            boxes.get(i).performClick();
        }
        assertTrue(add.isEnabled());

        AccessCardScanActivityTest.forgetTaps();
        add.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(rooms).getResultCode());
        // Feeds the rooms page's result, copied through a parcel, into the settings' result
        // handling.
        shadowOf(detail).receiveResult(asked.intent, Activity.RESULT_OK, parceled(shadowOf(rooms).getResultIntent()));
        MineRig.shown(settings, "2栋201");
        assertNull(MineRig.withText(settings, "2栋301"));
        assertTrue(detail.findViewById(R.id.bt_confirm).isEnabled());
    }
}
