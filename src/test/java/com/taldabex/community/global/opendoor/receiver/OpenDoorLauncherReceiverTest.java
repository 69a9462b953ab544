/*
 * Drives the settings page's fast-icon entry twice for one signed-in member. The first time the
 * room list is cleared, so an info dialog is expected and no shortcut is pinned. Then the test
 * server gains a house and the rooms are fetched, so the confirm dialog must pin exactly one
 * shortcut aimed at the door activity and a success toast must follow. The after-hook clears rooms
 * before signing out, so the room singleton carries nothing into other tests.
 */
package com.taldabex.community.global.opendoor.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.widget.TextView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.manager.ManagerRig;
import com.taldabex.community.business.mine.home.activity.SettingActivity;
import com.taldabex.community.global.opendoor.ShortcutOpenDoorActivity;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.router.PageNavigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The door shortcut made from the settings: a member without a bound room is asked to bind one;
 * with a room, confirming pins the shortcut to the door page, and the launcher's answer reaches
 * the receiver, which tells the member it was made.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenDoorLauncherReceiverTest {

    @After
    public void signOut() {
        RoomBindingManager.getInstance().clearRooms();
        ManagerRig.signOut();
    }

    @Test
    public void theShortcutIsPinnedAndTheLauncherAnswerIsShown() throws Exception {
        ManagerRig.signIn("13600000261", "p261");
        // The rooms are cleared again after sign-in, so the first click is sure to see an empty
        // room list whatever state remains.
        RoomBindingManager.getInstance().clearRooms();
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openSetting(mine);
        // The settings page is built from the intent that openSetting recorded rather than a fresh
        // one, so whatever the navigator put in it reaches the page.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(mine).getNextStartedActivity())
                .setup().get();
        ShortcutManager shortcuts = (ShortcutManager) setting.getSystemService(Context.SHORTCUT_SERVICE);

        // no bound room: the binding prompt, and no shortcut
        setting.findViewById(R.id.layout_mine_fast_icon).performClick();
        assertEquals("没有绑定的房屋请绑定",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.infoTv)).getText().toString());
        assertTrue(shortcuts.getPinnedShortcuts().isEmpty());
        // Dismissing it makes getLatestDialog below return the confirm dialog from the second
        // click, not this one.
        ShadowDialog.getLatestDialog().dismiss();

        AppRig.server().addHouse("13600000261", "p261", "r261", "1栋101", 1);
        RoomBindingManager.getInstance().fetchRoomsWithCallback(null);
        // The fetch completes asynchronously; polling until the current project's rooms are
        // non-empty makes the second click see the bound house.
        AppRig.await(() -> !RoomBindingManager.getInstance().getCurrentProjectRooms(null).isEmpty());
        setting.findViewById(R.id.layout_mine_fast_icon).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.confirmBt).performClick();
        // Idling the main looper runs the posted work, so the pin and the launcher's answer with
        // its toast happen before the asserts read them.
        shadowOf(Looper.getMainLooper()).idle();

        List<ShortcutInfo> pinned = shortcuts.getPinnedShortcuts();
        // Exactly one shortcut, because the first click was refused and pinned nothing.
        assertEquals(1, pinned.size());
        Intent door = pinned.get(0).getIntent();
        assertEquals(ShortcutOpenDoorActivity.class.getName(), door.getComponent().getClassName());
        assertEquals("快捷方式创建成功!", ShadowToast.getTextOfLatestToast());
    }
}
