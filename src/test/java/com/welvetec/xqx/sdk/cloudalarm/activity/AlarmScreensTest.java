/*
 * Tests the cloud-alarm screens against one house, h1, whose gateway gw1 has two alarm areas. The
 * @Before chain loads the house and gateway data, and each test then sets the server's answers
 * before it builds its activity. Robolectric runs the activities, and CloudRig.await waits for the
 * asynchronous loads and syncs.
 */
package com.welvetec.xqx.sdk.cloudalarm.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.smart.sdk.cloudalarm.R;
import com.welvetec.xqx.sdk.CloudRig;
import com.welvetec.xqx.sdk.activity.MainActivity;
import com.welvetec.xqx.sdk.api.BussinessApi;
import com.welvetec.xqx.sdk.common.User2;
import com.welvetec.xqx.sdk.common.bean.House;
import com.welvetec.xqx.sdk.common.thread.BackgroundExecutor;
import com.welvetec.xqx.sdk.message.Message2;
import com.welvetec.xqx.sdk.message.handler.AlarmMessageHandler;
import com.welvetec.xqx.server.XqxServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ThreadPoolExecutor;

@RunWith(RobolectricTestRunner.class)
public class AlarmScreensTest {
    /**
     * Shared server; tests change its LIST_AGWS and LAST_RECORDS answers before opening a screen.
     */
    private XqxServer server;
    private BussinessApi api;

    /** The sign-in chain loads the house and its alarm gateway from the server. */
    @Before
    public void loadHouseWithGateway() throws Exception {
        // First array is the houses, second the gateways; aptm_id ties gw1 to h1. Kitchen (order
        // 1) is enabled and Door (order 2) is not.
        api = CloudRig.loadHouses("[{\"id\":\"h1\",\"aptm_name\":\"1-101\"}]",
                "[{\"id\":\"gw1\",\"aptm_id\":\"h1\",\"heartbeat\":{\"status\":\"up\"},\"net\":\"wifi\",\"alarm_areas\":["
                + "{\"alarm_id\":1,\"alarm_type\":0,\"loc_name\":\"Kitchen\",\"enable\":true,\"order\":1},"
                + "{\"alarm_id\":2,\"alarm_type\":1,\"loc_name\":\"Door\",\"enable\":false,\"order\":2}]}]");
        server = CloudRig.server();
    }

    /** Alarm information lists the areas of the house's gateway. */
    @Test
    public void informationListsAlarmAreas() throws Exception {
        InformationActivity activity = Robolectric.buildActivity(InformationActivity.class).setup().get();
        ListView alarms = activity.findViewById(R.id.lv_alarms);

        // One list row per alarm area of gw1: Kitchen and Door give 2.
        assertEquals(2, alarms.getAdapter().getCount());
        House house = User2.getIns().getHouses().get(0);
        // Expected with Kitchen enabled and Door disabled in the fixture.
        assertTrue(house.isProtecting());
    }

    /** An area row of the information opens that area, switched on as the gateway reports. */
    @Test
    public void informationRowOpensTheAlarmArea() throws Exception {
        InformationActivity information = Robolectric.buildActivity(InformationActivity.class).setup().get();
        ListView alarms = information.findViewById(R.id.lv_alarms);
        // Row 0 is Kitchen, the area with order 1.
        alarms.performItemClick(alarms.getAdapter().getView(0, null, alarms), 0, 0);
        Intent started = shadowOf(information).getNextStartedActivity();
        assertEquals(AlarmInfoActivity.class.getName(), started.getComponent().getClassName());

        AlarmInfoActivity area = Robolectric.buildActivity(AlarmInfoActivity.class, started).setup().get();
        assertEquals("Kitchen", ((TextView) area.findViewById(R.id.tv_section)).getText().toString());
        // Kitchen's enable is true in the fixture, so its status reads ke_operation_on.
        assertEquals(area.getString(R.string.ke_operation_on), ((TextView) area.findViewById(R.id.tv_status)).getText().toString());
    }

    /** Alarm information closes once the server no longer lists the house's gateway, and opened again closes at once. */
    @Test
    public void informationClosesWhenTheGatewayIsGone() throws Exception {
        // An empty collection makes the next gateway fetch find no gateway for h1.
        server.setAnswer(XqxServer.LIST_AGWS, CloudRig.json("{\"collection\":[]}"));
        InformationActivity information = Robolectric.buildActivity(InformationActivity.class).setup().get();
        CloudRig.await(information::isFinishing);

        // Only create() runs and nothing is awaited, so the finish has to happen in onCreate from
        // data that is already loaded.
        assertTrue(Robolectric.buildActivity(InformationActivity.class).create().get().isFinishing());
    }

    /** History syncs the gateways' last records from the server and lists them. */
    @Test
    public void historyListsSyncedRecords() throws Exception {
        // Two records with different _cls values, so the list is expected to show both kinds.
        server.setAnswer(XqxServer.LAST_RECORDS, CloudRig.json("{\"collection\":["
                + "{\"_cls\":\"AlarmRecord\",\"id\":\"r1\",\"name\":\"Kitchen\",\"created_at\":100,\"alarm_type\":0},"
                + "{\"_cls\":\"WarningRecord\",\"id\":\"r2\",\"name\":\"Door\",\"created_at\":200,\"alarm_type\":1}]}"));
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ListView records = activity.findViewById(R.id.lv_records);

        // Awaited because the sync answers off the main thread; reading the count at once could
        // still give 0.
        CloudRig.await(() -> records.getAdapter().getCount() == 2);
        // The first LAST_RECORDS post must name gw1 in its agw_id array, which ties the sync to
        // the house's gateway.
        assertEquals("gw1", server.posted(XqxServer.LAST_RECORDS).get(0).getAsJsonArray("agw_id").get(0).getAsString());
    }

    /**
     * History opened from the alarm home (历史) while the gateway has no record yet: an alarm pushed
     * while it is open shows in its list.
     */
    @Test
    public void historyListsAnAlarmPushedWhileItIsOpen() throws Exception {
        // An empty answer makes the history's first page empty, so any later row can only come
        // from the push.
        server.setAnswer(XqxServer.LAST_RECORDS, CloudRig.json("{\"collection\":[]}"));
        Application app = RuntimeEnvironment.getApplication();
        api.startHome();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View page = home.getFragmentManager().findFragmentById(R.id.fl_container).getView();
        // The home is ready once its fragment's loading view is gone; the home's own record sync
        // has run by then.
        CloudRig.await(() -> page.findViewById(R.id.loading_page).getVisibility() == View.GONE);
        // Posts made so far are the home's; a count above this shows the history's own sync was
        // sent.
        int syncs = server.posted(XqxServer.LAST_RECORDS).size();
        page.findViewById(R.id.ll_history).performClick();
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView records = history.findViewById(R.id.lv_records);
        // the history's own sync has answered, and its empty first page has been read
        CloudRig.await(() -> server.posted(XqxServer.LAST_RECORDS).size() > syncs);
        // A fixed 300 ms of real time after the post, so the answer can be handled before the
        // executor is checked.
        long answered = System.currentTimeMillis() + 300;
        CloudRig.await(() -> System.currentTimeMillis() > answered);
        // The cast exposes the active count and queue, so the test can wait until no background
        // read is left pending.
        ThreadPoolExecutor background = (ThreadPoolExecutor) BackgroundExecutor.executor;
        CloudRig.await(() -> background.getActiveCount() == 0 && background.getQueue().isEmpty());
        assertEquals(0, records.getAdapter().getCount());

        // The answer changes before the push, so the sync the push triggers returns r3.
        server.setAnswer(XqxServer.LAST_RECORDS, CloudRig.json("{\"collection\":["
                + "{\"_cls\":\"AlarmRecord\",\"id\":\"r3\",\"name\":\"Kitchen\",\"created_at\":300,\"alarm_type\":0}]}"));
        // The push names gw1 as its device and stamps the current time, so it concerns the open
        // history's gateway.
        new AlarmMessageHandler().parse(app, "Smoke in the kitchen", Message2.MessageType.TYPE_ALARM,
                "{\"msg_type\":1,\"msg_data\":{\"device\":\"gw1\",\"updated_at\":" + System.currentTimeMillis() + "}}");

        CloudRig.await(() -> records.getAdapter().getCount() == 1);
        TextView row = records.getAdapter().getView(0, null, records).findViewById(R.id.tv_alarm_info);
        // The row text is the record's name followed by a fixed suffix.
        assertEquals("Kitchen，物业处理中", row.getText().toString());
    }
}
