/*
 * Builds a BussinessApi against the shared local server with both cloud services off and no rooms,
 * calls its screen-opening methods, and checks which activity each started intent resolves to. The
 * alarm test goes further: it builds the resolved activity from the intent, then checks its
 * fragment, its title and the help page that its right-hand button opens.
 */
package com.welvetec.xqx.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.welvetec.xqx.sdk.CloudRig;
import com.welvetec.xqx.sdk.cloudalarm.fragment.SettingFragment;
import com.welvetec.xqx.sdk.common.R;
import com.welvetec.xqx.sdk.common.activity.SettingActivity;
import com.welvetec.xqx.sdk.common.fragment.FragmentConstants;
import com.welvetec.xqx.sdk.common.view.WebActivity;
import com.welvetec.xqx.sdk.zxj.activity.HousesActivity;
import com.welvetec.xqx.server.XqxServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BussinessApiScreensTest {

    /**
     * The server answers are set before build(). With the services off and an empty room list, the
     * user has nothing loaded.
     */
    private static BussinessApi api() throws Exception {
        XqxServer server = CloudRig.server();
        server.setAnswer(XqxServer.SERVICE_ON_OFF, CloudRig.json("{\"cloud_talk\":false,\"cloud_alarm\":false}"));
        server.setAnswer(XqxServer.USER_DETAIL, CloudRig.json("{\"appUser\":{\"roomList\":[]}}"));
        return new BussinessApi.Builder(RuntimeEnvironment.getApplication()).host(BussinessApi.Host.API)
                .user(CloudRig.USER).domain("home").build();
    }

    /**
     * Resolves through the package manager instead of reading the component, so an implicit intent
     * is matched too. If nothing resolves, this throws a NullPointerException.
     */
    private static String resolve(Intent intent) {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name;
    }

    /** The alarm settings row opens the settings screen with the alarm fragment, its title and help page. */
    @Test
    public void alarmSettingOpensItsFragment() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The call takes no activity, so the started intent is read from the application's shadow.
        api().startCloudAlarmSetting();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), resolve(intent));

        // Passing the started intent gives the activity the same extras the API set.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.fl_container) instanceof SettingFragment);
        assertEquals("云报警", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The help intent is checked by its explicit component, and its "url" extra must equal
        // agwHelpUrl.
        activity.findViewById(R.id.tv_right).performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(FragmentConstants.CloudTalkHelpUrls.agwHelpUrl, help.getStringExtra("url"));
    }

    /** The intercom extension's home is the houses list. */
    @Test
    public void zxjHomeOpensTheHouses() throws Exception {
        // The same setup with services off; only the started screen is checked here.
        api().startZxjHome();
        assertEquals(HousesActivity.class.getName(),
                resolve(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
    }
}
