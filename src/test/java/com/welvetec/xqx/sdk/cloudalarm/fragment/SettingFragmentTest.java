package com.welvetec.xqx.sdk.cloudalarm.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.caltetix.rtksmartconfigure.activity.ScanWifiListActivity;
import com.smart.sdk.cloudalarm.R;
import com.taldabex.community.AppRig;
import com.taldabex.community.ReadingOrder;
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

    /** The alarm settings read each notice's word beside its switch, and open the Wi-Fi configuration for a result. */
    @Test
    public void configureWifiOpensTheWifiList() throws Exception {
        CloudRig.signIn();
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        HashMap<String, Object> args = new HashMap<>();
        View loading = new View(host); // the host's loading overlay, which the fragment hides once its settings answer
        loading.setId(View.generateViewId());
        host.addContentView(loading, new ViewGroup.LayoutParams(0, 0));
        args.put("loading_page", loading.getId());
        SettingFragment fragment = SettingFragment.newInstance(args);
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // Each notice's word with its switch on its line, the rows down the page, 配置Wi-Fi last.
        View page = fragment.getView();
        ReadingOrder.laidOut(page);
        String[] words = {"报警", "门铃/呼叫", "延时报警", "离线"};
        int[] switches = {R.id.iv_alarm_notice, R.id.iv_bcf_notice, R.id.iv_delay_notice, R.id.iv_offline_notice};
        for (int i = 0; i < words.length; i++) {
            ReadingOrder.assertReadsAcross(AppRig.withText(page, words[i]), page.findViewById(switches[i]));
        }
        ReadingOrder.assertReadsDown(page.findViewById(R.id.iv_alarm_notice), page.findViewById(R.id.iv_bcf_notice),
                page.findViewById(R.id.iv_delay_notice), page.findViewById(R.id.iv_offline_notice), page.findViewById(R.id.tv_config_wifi));

        fragment.getView().findViewById(R.id.tv_config_wifi).performClick();
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ScanWifiListActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1001, started.requestCode);
    }
}
