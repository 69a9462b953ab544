package com.welvetec.xqx.sdk.cloudalarm.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.caltetix.rtksmartconfigure.activity.ScanWifiListActivity;
import com.smart.sdk.cloudalarm.R;
import com.welvetec.xqx.sdk.CloudRig;
import com.welvetec.xqx.sdk.common.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    /** A bare host: the fragment needs only a BaseActivity and its loading view. */
    public static class Host extends BaseActivity {
        @Override
        public void setTitle() {
        }
    }

    /** The alarm settings open the Wi-Fi configuration for a result. */
    @Test
    public void configureWifiOpensTheWifiList() throws Exception {
        CloudRig.signIn();
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        HashMap<String, Object> args = new HashMap<>();
        args.put("loading_page", android.R.id.content);
        SettingFragment fragment = SettingFragment.newInstance(args);
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.getView().findViewById(R.id.tv_config_wifi).performClick();
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ScanWifiListActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1001, started.requestCode);
    }
}
