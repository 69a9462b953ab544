package com.welvetec.xqx.sdk.cloudalarm.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.smart.sdk.cloudalarm.R;
import com.welvetec.xqx.sdk.CloudRig;
import com.welvetec.xqx.sdk.activity.MainActivity;
import com.welvetec.xqx.sdk.api.BussinessApi;
import com.welvetec.xqx.sdk.common.SessionManager;
import com.welvetec.xqx.sdk.common.User2;
import com.welvetec.xqx.sdk.common.listener.ReloadNotifier;
import com.welvetec.xqx.server.XqxServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    private XqxServer server;
    private BussinessApi api;

    /** House h1 has a disarmed gateway; h2 has none, which the home leaves out. */
    @Before
    public void loadHouses() throws Exception {
        api = CloudRig.loadHouses("[{\"id\":\"h1\",\"aptm_name\":\"1-101\"},{\"id\":\"h2\",\"aptm_name\":\"1-102\"}]",
                "[{\"id\":\"gw1\",\"aptm_id\":\"h1\",\"heartbeat\":{\"status\":\"up\"},\"net\":\"wifi\",\"alarm_areas\":["
                + "{\"alarm_id\":1,\"alarm_type\":0,\"loc_name\":\"Kitchen\",\"enable\":false,\"order\":1}]}]");
        server = CloudRig.server();
    }

    /** BussinessApi.startHome opens the SDK's home with the cloud-alarm home in it. */
    private MainActivity openHome() throws Exception {
        api.startHome();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        CloudRig.await(() -> view(home, R.id.loading_page).getVisibility() == View.GONE);
        return home;
    }

    /** A view of the cloud-alarm home (the host has a loading view of its own). */
    private static View view(MainActivity home, int id) {
        return home.getFragmentManager().findFragmentById(R.id.fl_container).getView().findViewById(id);
    }

    private static String text(MainActivity home, int id) {
        return ((TextView) view(home, id)).getText().toString();
    }

    /** The single toggle protects the house's gateway and disarms it; the server keeps the state and it shows back on reload. */
    @Test
    public void homeProtectsAndDisarmsTheGateway() throws Exception {
        MainActivity home = openHome();
        // one house of two has a gateway: the single toggle, not the multi-house controls
        assertEquals(View.GONE, view(home, R.id.ll_operation_multi).getVisibility());
        assertEquals(home.getString(R.string.ke_operation_already_off), text(home, R.id.tv_operator));

        int sets = server.posted(XqxServer.SET_BCF).size();
        view(home, R.id.ll_operation).performClick();
        CloudRig.await(() -> home.getString(R.string.ke_operation_already_on).equals(text(home, R.id.tv_operator)));
        JsonObject sent = server.posted(XqxServer.SET_BCF).get(sets);
        assertEquals("gw1", sent.getAsJsonArray("agw_ids").get(0).getAsString());
        assertTrue(sent.get("enable").getAsBoolean());

        view(home, R.id.ll_operation).performClick();
        CloudRig.await(() -> home.getString(R.string.ke_operation_already_off).equals(text(home, R.id.tv_operator)));
        assertFalse(server.posted(XqxServer.SET_BCF).get(sets + 1).get("enable").getAsBoolean());

        // the state the server keeps shows back when the houses are loaded again
        int fetched = server.posted(XqxServer.LIST_AGWS).size();
        ReloadNotifier.getInstance().notifyReload();
        CloudRig.await(() -> server.posted(XqxServer.LIST_AGWS).size() > fetched
                && view(home, R.id.loading_page).getVisibility() == View.GONE);
        assertFalse(User2.getIns().getHouses().get(0).getAlarmGateWays().get(0).getAlarm_areas().get(0).isEnable());
        assertEquals(home.getString(R.string.ke_operation_already_off), text(home, R.id.tv_operator));
    }

    /** The badge counts the gateway's records newer than the last read one. */
    @Test
    public void badgeCountsUnreadAlarms() throws Exception {
        server.setAnswer(XqxServer.LAST_RECORDS, CloudRig.json("{\"collection\":["
                + "{\"_cls\":\"AlarmRecord\",\"id\":\"m1\",\"name\":\"Kitchen\",\"created_at\":1000,\"alarm_type\":0},"
                + "{\"_cls\":\"AlarmRecord\",\"id\":\"m2\",\"name\":\"Kitchen\",\"created_at\":2000,\"alarm_type\":0},"
                + "{\"_cls\":\"AlarmRecord\",\"id\":\"m3\",\"name\":\"Kitchen\",\"created_at\":3000,\"alarm_type\":0}]}"));
        // m1 was read already
        SessionManager.getInstance().putLong(SessionManager.LAST_READ_TIME_KEY, 1500L);
        MainActivity home = openHome();
        CloudRig.await(() -> "2".equals(text(home, R.id.tv_notify_number)));
        assertEquals(View.VISIBLE, view(home, R.id.tv_notify_number).getVisibility());
    }
}
