package com.welvetec.xqx.sdk.cloudtalk.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welvetec.xqx.sdk.CloudRig;
import com.welvetec.xqx.sdk.cloudtalk.R;
import com.welvetec.xqx.sdk.cloudtalk.activity.EditNoDisturbTimeSlotActivity;
import com.welvetec.xqx.sdk.cloudtalk.delegate.SettingDelegate;
import com.welvetec.xqx.server.XqxServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    /** The intercom settings show the quiet hours; switching them on is saved on the server. */
    @Test
    public void quietHoursSwitchIsSavedAndSlotOpensTheEditor() throws Exception {
        CloudRig.signIn();
        XqxServer server = CloudRig.server();
        SettingDelegate.getInstance().getSettings().setNoDisturbTime(false);
        SettingDelegate.getInstance().setNoDisturbTimeSlot2("22:00", "07:00");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SettingFragment fragment = SettingFragment.newInstance(null);
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        CloudRig.idleFor(10);
        int saved = server.posted(XqxServer.SET_SETTINGS).size();

        assertEquals(host.getString(R.string.no_disturb_time_slot_format_msg, "22:00", "07:00"),
                ((TextView) host.findViewById(R.id.qctalk_setting_no_disturb_time_slot_detail)).getText().toString());
        ((CheckBox) host.findViewById(R.id.qctalk_setting_no_disturb_switch)).setChecked(true);
        CloudRig.await(() -> server.posted(XqxServer.SET_SETTINGS).size() > saved);
        assertTrue(server.posted(XqxServer.SET_SETTINGS).get(saved).getAsJsonObject("settings").get("no_disturb_time").getAsBoolean());

        host.findViewById(R.id.qctalk_setting_no_disturb_time_slot).performClick();
        Intent editor = shadowOf(host).getNextStartedActivity();
        assertEquals(EditNoDisturbTimeSlotActivity.class.getName(), editor.getComponent().getClassName());
    }
}
