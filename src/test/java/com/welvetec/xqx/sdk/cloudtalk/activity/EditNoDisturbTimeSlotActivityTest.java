/*
 * Tests EditNoDisturbTimeSlotActivity: moving the slot's start on the wheels, then pushing the
 * settings through DispatcherService to the server. It also checks that confirming an unchanged
 * slot returns RESULT_CANCELED. SettingDelegate's singleton holds the slot between the activity
 * and the save.
 */
package com.welvetec.xqx.sdk.cloudtalk.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.welvetec.xqx.sdk.CloudRig;
import com.welvetec.xqx.sdk.cloudtalk.R;
import com.welvetec.xqx.sdk.cloudtalk.delegate.SettingDelegate;
import com.welvetec.xqx.sdk.cloudtalk.service.DispatcherService;
import com.welvetec.xqx.server.XqxServer;

import antistatic.spinnerwheel.AbstractWheel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EditNoDisturbTimeSlotActivityTest {

    /** The resident moves the start of the quiet hours; the slot is kept and then saved on the server. */
    @Test
    public void slotIsEditedAndSavedToTheServer() throws Exception {
        CloudRig.signIn();
        XqxServer server = CloudRig.server();
        Application app = RuntimeEnvironment.getApplication();
        // Seeds the slot as 22:00 to 07:00; the wheels then set the start to 23:30.
        SettingDelegate.getInstance().setNoDisturbTimeSlot2("22:00", "07:00");
        SettingDelegate.getInstance().saveSettings(app, false);
        EditNoDisturbTimeSlotActivity activity = Robolectric.buildActivity(EditNoDisturbTimeSlotActivity.class).setup().get();

        ((AbstractWheel) activity.findViewById(R.id.time_slot_spinner_hour)).setCurrentItem(23);
        ((AbstractWheel) activity.findViewById(R.id.time_slot_spinner_minute)).setCurrentItem(30);
        // tv_right confirms the edit; the result code tells whether the slot changed.
        activity.findViewById(R.id.tv_right).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Hour 23 and minute 30 replace the start, and the end of 07:00 is kept: "23:30-07:00".
        assertEquals("23:30-07:00", SettingDelegate.getInstance().getSettings().getNoDisturbTimeSlot());

        SettingDelegate.getInstance().saveSettings(app, true);
        Intent event;
        // Other services may have been started too; started intents are skipped until the
        // DispatcherService one is reached.
        do {
            event = shadowOf(app).getNextStartedService();
        } while (!DispatcherService.class.getName().equals(event.getComponent().getClassName()));
        int saved = server.posted(XqxServer.SET_SETTINGS).size(); // other tests' settings came before
        // Robolectric only records started services, so the service is built from the recorded
        // intent and its command is run by hand.
        Robolectric.buildService(DispatcherService.class, event).create().startCommand(0, 1);
        CloudRig.await(() -> server.posted(XqxServer.SET_SETTINGS).size() > saved);
        assertEquals("23:30-07:00", server.posted(XqxServer.SET_SETTINGS).get(saved)
                .getAsJsonObject("settings").get("no_disturb_time_slot").getAsString());
    }

    /** Saving the slot unchanged reports no change. */
    @Test
    public void unchangedSlotIsCancelled() throws Exception {
        CloudRig.server();
        // The slot is seeded without changing it, so confirming must report no change.
        SettingDelegate.getInstance().setNoDisturbTimeSlot2("22:00", "07:00");
        EditNoDisturbTimeSlotActivity activity = Robolectric.buildActivity(EditNoDisturbTimeSlotActivity.class).setup().get();

        activity.findViewById(R.id.tv_right).performClick();

        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
