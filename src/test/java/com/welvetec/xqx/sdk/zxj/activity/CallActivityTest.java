/*
 * Places calls from a pad's page (PadInfoActivity) to a DoorPanel, which plays the pad in the
 * test, and checks the call screen. The first test lets the pad answer and hang up, then expects a
 * report posted to the server, one stored record for the pad and a row listing the call; the
 * second checks the call screen's title and hangs up from the resident's side. The pad is kept in
 * a field so tearDown can log it out even when a test fails partway.
 */
package com.welvetec.xqx.sdk.zxj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cloudtlakv2.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.taldabex.call.CallTermStatus;
import com.taldabex.community.AppRig;
import com.taldabex.community.ReadingOrder;
import com.welvetec.xqx.sdk.CloudRig;
import com.welvetec.xqx.sdk.DoorPanel;
import com.welvetec.xqx.sdk.callrecord.CallRecordManager;
import com.welvetec.xqx.sdk.zxj.bean.Record;
import com.welvetec.xqx.sdk.zxj.bean.ZxjFamilyRes;
import com.welvetec.xqx.server.XqxServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallActivityTest {
    /**
     * Set by each test; null when a test fails before making one.
     */
    private DoorPanel pad;

    @After
    public void tearDown() throws Exception {
        if (pad != null) {
            pad.logout();
        }
    }

    /** From a pad's page the resident calls the pad; when the pad ends the call, the record is kept, reported and listed on the pad's page. */
    @Test
    public void callToPadIsRecordedInHistory() throws Exception {
        CloudRig.signIn();
        XqxServer server = CloudRig.server();
        // Reports already posted are counted first, so index `reported` below is this call's
        // report.
        int reported = server.posted(XqxServer.REPORT_CALL).size();
        // The pad's name ends in "p1", as does the id of the bean handed to the page.
        pad = new DoorPanel("Pad-p1");
        // The pad answers on its own, so the call reaches talking.
        pad.autoAnswer = true;
        Application app = RuntimeEnvironment.getApplication();
        // aptm_id "a1" is the value the call report must carry.
        ZxjFamilyRes.Pad padBean = new Gson().fromJson("{\"id\":\"p1\",\"aptm_id\":\"a1\",\"nick_name\":\"Kitchen\"}",
                ZxjFamilyRes.Pad.class);
        ActivityController<PadInfoActivity> padPage = Robolectric.buildActivity(PadInfoActivity.class,
                new Intent(app, PadInfoActivity.class).putExtra("pad", padBean).putExtra("familyName", "Home")).setup();
        PadInfoActivity padInfo = padPage.get();

        // Called directly with a null view, in place of a tap.
        padInfo.callAudio(null);
        Intent callIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), callIntent.getComponent().getClassName());
        CallActivity call = Robolectric.buildActivity(CallActivity.class, callIntent).setup().get();
        CloudRig.await(() -> pad.talking);
        // Idling a second lets the call run a while before the pad ends it with term.
        CloudRig.idleFor(1000);
        pad.call.term(pad.call.getActiveCallItem(), 0, "bye");
        CloudRig.await(() -> server.posted(XqxServer.REPORT_CALL).size() > reported);

        JsonObject report = server.posted(XqxServer.REPORT_CALL).get(reported);
        assertEquals("a1", report.get("aptm_id").getAsString());
        // The pad ended a call that was in progress, so the status is TALKING.
        assertEquals(CallTermStatus.TALKING.getValue(), report.get("call_status").getAsInt());
        List<Record> records = new CallRecordManager().getRecordsByDevice("p1");
        assertEquals(1, records.size());
        // The call screen closes only after a further delay, hence the three seconds of idling.
        CloudRig.idleFor(3000);
        assertTrue(call.isFinishing());

        // Back on the pad's page, the call's row reads across: its type and direction, its time, how it ended.
        padPage.pause().resume();
        ListView list = padInfo.findViewById(R.id.lv_records);
        // Waits for laid-out rows, not just adapter items, because the row's views are read below.
        CloudRig.await(() -> list.getAdapter().getCount() > 0 && list.getChildCount() > 0);
        ReadingOrder.laidOut(list);
        View row = list.getChildAt(0);
        ReadingOrder.assertReadsAcross(row.findViewById(R.id.iv_call_type), row.findViewById(R.id.iv_call_mode),
                row.findViewById(R.id.tv_record_time), row.findViewById(R.id.tv_record_info));
    }

    /** Calling a pad from its page, the call screen is headed with the pad's name. */
    @Test
    public void callScreenNamesThePad() throws Exception {
        CloudRig.signIn();
        pad = new DoorPanel("Pad-p2");
        Application app = RuntimeEnvironment.getApplication();
        ZxjFamilyRes.Pad padBean = new Gson().fromJson("{\"id\":\"p2\",\"aptm_id\":\"a1\",\"nick_name\":\"Study\"}",
                ZxjFamilyRes.Pad.class);
        PadInfoActivity padInfo = Robolectric.buildActivity(PadInfoActivity.class,
                new Intent(app, PadInfoActivity.class).putExtra("pad", padBean).putExtra("familyName", "Home")).setup().get();

        // The button is found by its label text inside the page's decor view.
        AppRig.withText(padInfo.getWindow().getDecorView(), "语音通话").performClick();
        CallActivity call = Robolectric.buildActivity(CallActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Waits until the pad has the call, so the screen has its callee's name.
        CloudRig.await(() -> pad.call.getActiveCallItem() != null);

        // The title is the bean's nick_name.
        assertEquals("Study", ((TextView) call.findViewById(R.id.audio_head_title)).getText().toString());
        AppRig.withText(call.getWindow().getDecorView(), "挂断").performClick();
        // The pad's removedReason is set once the hang-up reaches it.
        CloudRig.await(() -> pad.removedReason != null);
    }
}
