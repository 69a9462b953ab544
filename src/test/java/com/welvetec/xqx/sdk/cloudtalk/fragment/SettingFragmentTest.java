/*
 * Drives the intercom settings screen (SettingFragment) inside a bare Robolectric Activity: the
 * quiet-hours switch and its time slot, and the answer-order row that opens AnswerOrderAtyV2. Each
 * test first sets shared state through CloudRig (sign-in, houses), the SettingDelegate singleton
 * and canned XqxServer answers, then adds the fragment and works its views. Uploads and loads run
 * asynchronously, so results are polled with CloudRig.await rather than read at once. Robolectric
 * only records started activities and services, so the tests take the recorded intents and build
 * the next activity, or hand each service intent to a DispatcherService they create themselves.
 */
package com.welvetec.xqx.sdk.cloudtalk.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.juphoon.cloud.JCClient;
import com.taldabex.call.CallManager;
import com.taldabex.community.AppRig;
import com.taldabex.community.ReadingOrder;
import com.welvetec.xqx.sdk.CloudRig;
import com.welvetec.xqx.sdk.api.BussinessApi;
import com.welvetec.xqx.sdk.api.data.DataCallback;
import com.welvetec.xqx.sdk.cloudtalk.R;
import com.welvetec.xqx.sdk.cloudtalk.activity.AnswerOrderAtyV2;
import com.welvetec.xqx.sdk.cloudtalk.activity.EditNoDisturbTimeSlotActivity;
import com.welvetec.xqx.sdk.cloudtalk.service.DispatcherService;
import com.welvetec.xqx.sdk.cloudtalk.delegate.SettingDelegate;
import com.welvetec.xqx.sdk.common.User2;
import com.welvetec.xqx.sdk.common.env.XqxEnvironment;
import com.welvetec.xqx.server.XqxServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    /** The intercom settings read in order and show the quiet hours; switching them on is saved on the server. */
    @Test
    public void quietHoursSwitchIsSavedAndSlotOpensTheEditor() throws Exception {
        CloudRig.signIn();
        XqxServer server = CloudRig.server();
        // The switch must start unchecked so that setChecked(true) below is a real change; a
        // CheckBox calls its change listener only when its state flips.
        SettingDelegate.getInstance().getSettings().setNoDisturbTime(false);
        // Fixed hours give a known detail text to compare against: the format string filled with
        // "22:00" and "07:00".
        SettingDelegate.getInstance().setNoDisturbTimeSlot2("22:00", "07:00");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SettingFragment fragment = SettingFragment.newInstance(null);
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        CloudRig.idleFor(10);
        // Posts already made are counted only after the fragment has settled, so `saved` is the
        // index of the first post caused by the switch; if two posts came while loading, saved is
        // 2 and get(2) below reads the switch's upload.
        int saved = server.posted(XqxServer.SET_SETTINGS).size();

        assertEquals(host.getString(R.string.no_disturb_time_slot_format_msg, "22:00", "07:00"),
                ((TextView) host.findViewById(R.id.qctalk_setting_no_disturb_time_slot_detail)).getText().toString());
        ((CheckBox) host.findViewById(R.id.qctalk_setting_no_disturb_switch)).setChecked(true);
        // 接听顺序, 免打扰 with its hours (the word, then the slot) under it, then the other switches, each with its word.
        ReadingOrder.laidOut(host.findViewById(R.id.qctalk_setting_answer_order));
        ReadingOrder.assertReadsDown(host.findViewById(R.id.qctalk_setting_answer_order), host.findViewById(R.id.qctalk_setting_no_disturb_switch),
                host.findViewById(R.id.qctalk_setting_no_disturb_time_slot), host.findViewById(R.id.qctalk_setting_video_intercom_using_3Gor4G_switch),
                host.findViewById(R.id.qctalk_setting_call_distance_sensing_switch), host.findViewById(R.id.qctalk_setting_missed_reminder_switch));
        // The slot row is found by its label text through AppRig.withText, and its detail view
        // must then follow that label across.
        ReadingOrder.assertReadsAcross(AppRig.withText(host.findViewById(R.id.qctalk_setting_no_disturb_time_slot), host.getString(R.string.no_disturb_time_slot)),
                host.findViewById(R.id.qctalk_setting_no_disturb_time_slot_detail));
        // Compared with a literal rather than a resource, so any change to the switch's label in
        // the resources breaks this line.
        assertEquals("免打扰", ((CheckBox) host.findViewById(R.id.qctalk_setting_no_disturb_switch)).getText().toString());
        // The save is asynchronous, so this waits until the list has grown past `saved` before
        // reading that one post's JSON body.
        CloudRig.await(() -> server.posted(XqxServer.SET_SETTINGS).size() > saved);
        assertTrue(server.posted(XqxServer.SET_SETTINGS).get(saved).getAsJsonObject("settings").get("no_disturb_time").getAsBoolean());

        host.findViewById(R.id.qctalk_setting_no_disturb_time_slot).performClick();
        // Robolectric records the intent instead of launching the editor, so only its component
        // can be checked.
        Intent editor = shadowOf(host).getNextStartedActivity();
        assertEquals(EditNoDisturbTimeSlotActivity.class.getName(), editor.getComponent().getClassName());
    }

    /** Quiet hours switched on and the screen left before the upload fails: the switch goes back off. */
    @Test
    public void quietHoursFailingAfterTheScreenIsLeftAreTurnedBack() throws Exception {
        CloudRig.signIn();
        SettingDelegate.getInstance().getSettings().setNoDisturbTime(false);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SettingFragment fragment = SettingFragment.newInstance(null);
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // After the fragment is in place the base address is pointed at port 1 on loopback, so the
        // upload started by the switch fails to connect.
        XqxEnvironment.url = "http://127.0.0.1:1/";
        ((CheckBox) host.findViewById(R.id.qctalk_setting_no_disturb_switch)).setChecked(true);
        // The fragment is removed straight after the change, so the failure arrives with no screen
        // left; the setting in SettingDelegate, not a view, must go back to false.
        host.getFragmentManager().beginTransaction().remove(fragment).commitNow();

        CloudRig.await(() -> !SettingDelegate.getInstance().getSettings().isNoDisturbTime());
        CloudRig.server();
    }

    /** The answer-order row opens the house's members in answer order, with its switching telephone. */
    @Test
    public void answerOrderListsTheHouseMembers() throws Exception {
        // One house, h1, with one gateway tied to it through aptm_id, so the answer-order screen
        // has a house to show.
        CloudRig.loadHouses("[{\"id\":\"h1\",\"aptm_name\":\"1-101\"}]",
                "[{\"id\":\"gw1\",\"aptm_id\":\"h1\",\"heartbeat\":{\"status\":\"up\"},\"net\":\"wifi\",\"alarm_areas\":[]}]");
        XqxServer server = CloudRig.server();
        // One resident and a non-master flag; with isMaster false this test doesn't touch editing.
        server.setAnswer(XqxServer.RESIDENTS, CloudRig.json("{\"list\":[{\"id\":\"m1\",\"realName\":\"Ann\",\"updated_at\":1}]}"));
        server.setAnswer(XqxServer.APT_MASTER, CloudRig.json("{\"isMaster\":false}"));
        server.setAnswer(XqxServer.CONTACT_PHONE, CloudRig.json("{\"talk_contact_phone\":\"010-1234\"}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, SettingFragment.newInstance(null)).commitNow();
        host.findViewById(R.id.qctalk_setting_answer_order).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(AnswerOrderAtyV2.class.getName(), started.getComponent().getClassName());

        // Built from the recorded intent, so the activity gets whatever extras the fragment put on
        // it.
        AnswerOrderAtyV2 order = Robolectric.buildActivity(AnswerOrderAtyV2.class, started).setup().get();
        // The service is created but never started by Robolectric; each service intent the
        // activity started is passed to onStartCommand in turn, with start id 1, until
        // getNextStartedService returns null.
        ServiceController<DispatcherService> dispatcher = Robolectric.buildService(DispatcherService.class).create();
        for (Intent event; (event = shadowOf(order).getNextStartedService()) != null; ) {
            dispatcher.get().onStartCommand(event, 0, 1);
        }
        ListView members = order.findViewById(R.id.qdtalk_setting_answer_order_listview);
        TextView telephone = order.findViewById(R.id.qctalk_setting_answer_order_footer_switching_telephone);
        // The footer text is matched only at its end, so it may carry words before the number.
        CloudRig.await(() -> members.getAdapter().getCount() == 1 && telephone.getText().toString().endsWith("010-1234"));
        // getView with a null convert view makes a fresh row from the adapter, so the name is read
        // without needing the list laid out.
        assertTrue(((TextView) members.getAdapter().getView(0, null, members)
                .findViewById(R.id.qctalk_setting_answer_order_body_member_name)).getText().toString().startsWith("Ann"));
        // Destroying the controller runs the service's onDestroy.
        dispatcher.destroy();
    }

    /**
     * The house's master taps 编辑 in answer order, and each member's row shows its drag handle; a row
     * dragged whose gesture the system cancels shows again, and its floating copy goes away.
     */
    @Test
    public void editingShowsTheDragHandlesAndACancelledDragPutsTheRowBack() throws Exception {
        CloudRig.loadHouses("[{\"id\":\"h1\",\"aptm_name\":\"1-101\"}]",
                "[{\"id\":\"gw1\",\"aptm_id\":\"h1\",\"heartbeat\":{\"status\":\"up\"},\"net\":\"wifi\",\"alarm_areas\":[]}]");
        XqxServer server = CloudRig.server();
        server.setAnswer(XqxServer.RESIDENTS, CloudRig.json("{\"list\":[{\"id\":\"m1\",\"realName\":\"Ann\",\"updated_at\":1}]}"));
        // isMaster true is what this test needs for the edit button to show.
        server.setAnswer(XqxServer.APT_MASTER, CloudRig.json("{\"isMaster\":true}"));
        server.setAnswer(XqxServer.CONTACT_PHONE, CloudRig.json("{\"talk_contact_phone\":\"010-1234\"}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, SettingFragment.newInstance(null)).commitNow();
        host.findViewById(R.id.qctalk_setting_answer_order).performClick();
        AnswerOrderAtyV2 order = Robolectric.buildActivity(AnswerOrderAtyV2.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ServiceController<DispatcherService> dispatcher = Robolectric.buildService(DispatcherService.class).create();
        for (Intent event; (event = shadowOf(order).getNextStartedService()) != null; ) {
            dispatcher.get().onStartCommand(event, 0, 1);
        }
        ListView members = order.findViewById(R.id.qdtalk_setting_answer_order_listview);
        TextView telephone = order.findViewById(R.id.qctalk_setting_answer_order_footer_switching_telephone);
        TextView edit = order.findViewById(R.id.tv_right);
        // Waits for a laid-out child, not just an adapter item, because the row is touched below.
        CloudRig.await(() -> members.getChildCount() == 1 && telephone.getText().toString().endsWith("010-1234")
                && edit.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, members.getChildAt(0).findViewById(R.id.qctalk_setting_answer_order_drag_anchor).getVisibility());

        // After the tap the button must read the confirm text and the row's drag anchor, hidden
        // before, must show.
        edit.performClick();
        CloudRig.idleFor(10);
        assertEquals(order.getString(R.string.confirm), edit.getText().toString());
        assertEquals(View.VISIBLE, members.getChildAt(0).findViewById(R.id.qctalk_setting_answer_order_drag_anchor).getVisibility());
        // The shadow window manager lists every view added as a window; the count taken here lets
        // the floating copy of the dragged row show up as one extra.
        ShadowWindowManagerImpl windows = Shadow.extract(order.getSystemService(Activity.WINDOW_SERVICE));
        int shown = windows.getViews().size();

        // The finger presses Ann's row on its right half and moves down a little; then the system takes the gesture.
        View row = members.getChildAt(0);
        int[] at = new int[2];
        members.getLocationInWindow(at);
        // Window coordinates: the list's offset plus three quarters of the row's width across and
        // the middle of the row down; a list at (0, 200) with a row 1080 wide, top 0 and 120 high
        // gives x = 810 and y = 260.
        float x = at[0] + row.getWidth() * 3 / 4f, y = at[1] + row.getTop() + row.getHeight() / 2f;
        // All three events share one down time because they form a single gesture; only the event
        // time advances, by 50 and then 100 ms.
        long down = SystemClock.uptimeMillis();
        order.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        order.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, x, y + 4, 0));
        // Time passes so the drag can begin; by then the row is hidden and one window has been
        // added.
        CloudRig.idleFor(100);
        assertEquals(View.INVISIBLE, row.getVisibility());
        assertEquals(shown + 1, windows.getViews().size());
        // The cancel comes at the last position, and afterwards the row must be visible and the
        // extra window gone.
        order.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_CANCEL, x, y + 4, 0));
        CloudRig.idleFor(100);

        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(shown, windows.getViews().size());
        dispatcher.destroy();
    }

    /** After another user signs in on the phone, answer order opens on that user's own first house, not on the house the last user chose. */
    @Test
    public void nextUserSeesTheirOwnFirstHouse() throws Exception {
        // The first user has only house h2, so answer order opens on 2-202.
        CloudRig.loadHouses("[{\"id\":\"h2\",\"aptm_name\":\"2-202\"}]",
                "[{\"id\":\"gw2\",\"aptm_id\":\"h2\",\"heartbeat\":{\"status\":\"up\"},\"net\":\"wifi\",\"alarm_areas\":[]}]");
        XqxServer server = CloudRig.server();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, SettingFragment.newInstance(null)).commitNow();
        host.findViewById(R.id.qctalk_setting_answer_order).performClick();
        AnswerOrderAtyV2 first = Robolectric.buildActivity(AnswerOrderAtyV2.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("2-202", ((TextView) first.findViewById(R.id.qctalk_setting_answer_order_header_address)).getText().toString());
        first.finish();

        // The next user, who lives in 1-101 and 2-202, signs in.
        CloudRig.signOut();
        // Set after sign-out so the next sign-in reads a room list with h1 first, then h2.
        server.setAnswer(XqxServer.USER_DETAIL, CloudRig.json("{\"appUser\":{\"roomList\":["
                + "{\"id\":\"h1\",\"aptm_name\":\"1-101\"},{\"id\":\"h2\",\"aptm_name\":\"2-202\"}]}}"));
        // A one-element array, because the callback cannot assign to a local variable of the test.
        final boolean[] done = new boolean[1];
        // build() is the only call made on the builder, so the request has to start from it for
        // OnSuccess to set done.
        new BussinessApi.Builder(RuntimeEnvironment.getApplication()).host(BussinessApi.Host.API)
                .user("13800088131").domain("home").callback(new DataCallback() {
                    // OnError and OnFailure leave done false, so any failure keeps the wait below
                    // from passing.
                    @Override
                    public void OnError() {
                    }

                    @Override
                    public void OnFailure(int code, String msg) {
                    }

                    @Override
                    public void OnSuccess(String rawData) {
                        done[0] = true;
                    }
                }).build();
        // Waits on three things: the request's success, both rooms stored in User2, and the call
        // client reporting STATE_LOGINED.
        CloudRig.await(() -> done[0] && User2.getIns().getHouses().size() == 2
                && CallManager.getInstance().getClient().getState() == JCClient.STATE_LOGINED);
        host.findViewById(R.id.qctalk_setting_answer_order).performClick();
        AnswerOrderAtyV2 next = Robolectric.buildActivity(AnswerOrderAtyV2.class, shadowOf(host).getNextStartedActivity()).setup().get();

        // The header must show 1-101, the first room in the new list, not the house the first user
        // had open.
        assertEquals("1-101", ((TextView) next.findViewById(R.id.qctalk_setting_answer_order_header_address)).getText().toString());
        // Signs out again so no later test starts with this user signed in.
        CloudRig.signOut();
    }
}
