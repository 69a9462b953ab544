/*
 * Covers the door screen for a project set through the static project id. One test opens the door
 * page without a house and gets a bind dialog, then with a house reaches the door list and taps
 * the one door. Another recreates the door screen and counts its visible content. The last goes
 * from the login screen through the main tabs to the visitor tab, makes a password, and checks
 * both screens' layout. fetchRooms() refreshes the rooms the door page is opened against, so it
 * runs after each house change and before openOpenDoor. reset() clears the static project id and
 * cached user, both of which outlive a test.
 */
package com.taldabex.community.common.thirdopendoor.telvozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.taldabex.community.AppRig;
import com.taldabex.community.ReadingOrder;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.StartTest;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.mine.house.bean.MineProjectRoomsBean;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Opening a door in a project whose doors are TelvoZo's (QDApplicationUtil.TelvoZoProjectId), as
 * the door tab does (PageNavigator.openOpenDoor): a member without a house there is asked to bind
 * one; with a house, the door screen lists the project's doors from the server, and a tap on one
 * goes to the gate SDK's stand-in, which reaches no gate; its visitor tab makes a password for a
 * chosen door at the server.
 */
@RunWith(RobolectricTestRunner.class)
public class TelvoZoOpenDoorActivityTest {

    @After
    public void reset() {
        // The project id is static, so it survives into the next test unless it is cleared here.
        QDApplicationUtil.TelvoZoProjectId = null;
        UserCache.setUser(new LoginCacheUserBean());
    }

    /** The rooms as MainActivity's start fetches them. */
    private static void fetchRooms() throws Exception {
        // Only onFinish sets the flag, so the wait ends when the fetch finishes; the rooms it
        // returns are not looked at here.
        AtomicBoolean done = new AtomicBoolean();
        RoomBindingManager.getInstance().fetchRoomsWithCallback(new RoomBindingManager.RoomListCallback() {
            public void onStart() {
            }

            public void onFinish() {
                done.set(true);
            }

            public void onFail(String msgStr) {
            }

            public void onSuccess(List<MineProjectRoomsBean> result) {
            }
        });
        AppRig.await(done::get);
    }

    @Test
    public void theDoorsListAndATapReachesTheGateSdk() throws Exception {
        SignedIn me = SignedIn.as("住户老孙");
        AppServer server = AppRig.server();
        server.addTelvoZoDoor("p1", "东门");
        QDApplicationUtil.TelvoZoProjectId = "p1";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        fetchRooms();
        PageNavigator.openOpenDoor(host);
        // No house in the project means nothing is started, and the bind dialog's text is checked
        // instead.
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals("没有绑定的房屋请绑定",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.infoTv)).getText().toString());

        // The room id is built from the member id, so it differs for each member.
        server.addHouse(me.mobile, "p1", "r-" + me.memberId(), "1栋101", 1);
        // The fetch is repeated so the second open sees the house just added.
        fetchRooms();
        PageNavigator.openOpenDoor(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(TelvoZoOpenDoorActivity.class.getName(), next.getComponent().getClassName());
        TelvoZoOpenDoorActivity screen = Robolectric.buildActivity(TelvoZoOpenDoorActivity.class, next).setup().get();
        RecyclerView doors = screen.findViewById(R.id.door_list);
        // The door list fills from the server asynchronously.
        AppRig.await(() -> doors.getAdapter() != null && doors.getAdapter().getItemCount() == 1);

        // Bluetooth is reported on before the tap, so the awaited toast is the failed gate
        // connection.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The holder is created and bound by hand at position 0, so the row's views can be read
        // and clicked without laying out the list.
        RecyclerView.ViewHolder row = doors.getAdapter().createViewHolder(doors, 0);
        doors.getAdapter().bindViewHolder(row, 0);
        TextView name = row.itemView.findViewById(R.id.door_name);
        assertEquals("东门", name.getText().toString());
        name.performClick();
        AppRig.await(() -> "无法连接门禁".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The door screen turned (rebuilt from its saved state) shows its door list once, not a second one over the first. */
    @Test
    public void aTurnedScreenShowsOneDoorList() throws Exception {
        SignedIn me = SignedIn.as("住户老孙");
        AppRig.server().addTelvoZoDoor("p1", "东门");
        AppRig.server().addHouse(me.mobile, "p1", "r-" + me.memberId(), "1栋101", 1);
        QDApplicationUtil.TelvoZoProjectId = "p1";
        fetchRooms();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openOpenDoor(host);
        ActivityController<TelvoZoOpenDoorActivity> screen =
                Robolectric.buildActivity(TelvoZoOpenDoorActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // recreate destroys the activity and builds a new one from its saved state within the same
        // controller.
        screen.recreate();
        ViewGroup content = screen.get().findViewById(R.id.telvozo_content);
        // This counts the content's visible children. Exactly one means the rebuilt screen did not
        // add a second door list beside the restored one.
        int shown = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            shown += content.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(1, shown);
    }

    /**
     * The start's member, signed in in the start's TelvoZo project (金鸡湖花园), taps the door tab: the
     * visitor tab reads 门禁 with its door, the visits, the start and the end, then 确定; its chooser
     * lists the project's two doors. 南门, 搬家放行 (3 visits), now to a day later and 确定 make a
     * password at the stand-in, which the visitor's password page shows: the project, the password
     * with 复制密码 beside it, then each detail with its word.
     */
    @Test
    @Config(qualifiers = "h720dp")
    public void theVisitorTabMakesAPasswordForTheChosenDoor() throws Exception {
        // The server is seeded with the start data before signing in through the login screen into
        // that project.
        StartTest.seed(AppRig.server());
        SignedIn.throughLoginScreen(StartTest.MOBILE, StartTest.PASSWORD, "p320502");
        Application app = RuntimeEnvironment.getApplication();
        PageNavigator.openMainTabFromPush(app, MainActivity.HomeTab);
        MainActivity main = AppRig.next(app, MainActivity.class);
        // Pending work is run before the tap so the main screen is fully started.
        AppRig.settle();
        main.findViewById(R.id.tab_more).performClick();
        TelvoZoOpenDoorActivity screen = AppRig.next(main, TelvoZoOpenDoorActivity.class);
        ((TabLayout) screen.findViewById(R.id.open_tab)).getTabAt(1).select();
        AppRig.settle();
        // Forcing layout gives the views real positions for the reading-order checks.
        ReadingOrder.laidOut(screen.findViewById(R.id.telvozo_content));
        TextView door = screen.findViewById(R.id.telvozo_visitor_door);
        ListView visits = screen.findViewById(R.id.telvozo_visitor_listview);
        TextView start = screen.findViewById(R.id.telvozo_visitor_start_time);
        TextView end = screen.findViewById(R.id.telvozo_visitor_end_time);
        ReadingOrder.assertReadsAcross(AppRig.withText(screen.findViewById(R.id.telvozo_content), "门禁"), door);
        ReadingOrder.assertReadsDown(door, visits, start, end, screen.findViewById(R.id.telvozo_visitor_confirm_Bt));
        // Before a door is chosen, the field shows only its hint.
        assertEquals("请选择门禁", door.getHint().toString());

        door.performClick();
        View doors = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The chooser dialog loads the project's doors asynchronously, so the test waits until
        // both names are shown.
        AppRig.await(() -> AppRig.shows(doors, "东门") && AppRig.shows(doors, "南门"));
        AppRig.withText(doors, "南门").performClick();
        assertEquals("南门", door.getText().toString());
        View moving = AppRig.withText(visits, "搬家放行");
        // The loop climbs from the text view to the list's direct child. Both performItemClick and
        // getPositionForView need the row view itself.
        while (moving.getParent() != visits) {
            moving = (View) moving.getParent();
        }
        visits.performItemClick(moving, visits.getPositionForView(moving), 0);
        // With 0 days the start is set to today's date.
        pick(start, 0);
        pick(end, 1);
        screen.findViewById(R.id.telvozo_visitor_confirm_Bt).performClick();
        AppRig.settle();

        // The newest password request names the door's device, and the server's passwords for that
        // device are read. The last one is the password just made.
        List<JsonObject> asked = AppRig.server().posted(AppServer.TELVOZO_PASSWORD);
        JsonArray made = AppRig.server().telvozoPasswords(asked.get(asked.size() - 1).get("deviceSn").getAsString());
        JsonObject password = made.get(made.size() - 1).getAsJsonObject();
        assertEquals("南门", password.get("deviceName").getAsString());
        assertEquals(3, password.get("useTimes").getAsInt());
        // The password page is the activity started after confirm.
        TelvoZoVisitorPasswordActivity page = AppRig.next(screen, TelvoZoVisitorPasswordActivity.class);
        ReadingOrder.laidOut(page.findViewById(R.id.telvozo_password_tv));
        ReadingOrder.assertReadsAcross(page.findViewById(R.id.telvozo_password_tv), page.findViewById(R.id.copy_telvozo_password_tv));
        ReadingOrder.assertReadsDown(page.findViewById(R.id.telvozo_des_tv), page.findViewById(R.id.telvozo_password_tv),
                page.findViewById(R.id.telvozo_device_name), page.findViewById(R.id.telvozo_target_tv), page.findViewById(R.id.telvozo_start_time),
                page.findViewById(R.id.telvozo_end_time), page.findViewById(R.id.telvozo_open_times));
        View root = page.findViewById(android.R.id.content);
        ReadingOrder.assertReadsAcross(AppRig.withText(root, "门禁"), page.findViewById(R.id.telvozo_device_name));
        ReadingOrder.assertReadsAcross(AppRig.withText(root, "可用次数"), page.findViewById(R.id.telvozo_open_times));
        assertEquals("复制密码", ((TextView) page.findViewById(R.id.copy_telvozo_password_tv)).getText().toString());
        // Each pair is a view id and its expected text. Start and end are compared with the
        // visitor tab's fields, so the page shows the times as chosen.
        for (Object[] shown : new Object[][] {{R.id.telvozo_des_tv, "金鸡湖花园"}, {R.id.telvozo_device_name, "南门"},
                {R.id.telvozo_password_tv, password.get("dynamicPassword").getAsString()}, {R.id.telvozo_target_tv, "搬家放行"},
                {R.id.telvozo_start_time, start.getText()}, {R.id.telvozo_end_time, end.getText()}, {R.id.telvozo_open_times, "3"}}) {
            // toString makes the CharSequence from the time fields comparable with the plain
            // strings.
            assertEquals(shown[1].toString(), ((TextView) page.findViewById((Integer) shown[0])).getText().toString());
        }
        // Work still pending on the page is run before the test ends.
        AppRig.settle();
    }

    /** Taps a time field and takes its picker's time, the days later than now. */
    private static void pick(View field, int daysLater) {
        field.performClick();
        // The time field's tap leaves an AlertDialog whose view holds the DatePicker as its first
        // child.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // add normalises the date, so one day after the last day of a month gives the 1st of the
        // next. Calendar's zero-based MONTH matches what DatePicker.updateDate takes.
        day.add(Calendar.DAY_OF_MONTH, daysLater);
        ((DatePicker) ((ViewGroup) shadowOf(picker).getView()).getChildAt(0))
                .updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the looper lets the positive button's handler write the chosen date into the
        // field.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
