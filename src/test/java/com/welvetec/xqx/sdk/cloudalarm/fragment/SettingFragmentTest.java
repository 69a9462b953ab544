package com.welvetec.xqx.sdk.cloudalarm.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.caltetix.rtksmartconfigure.activity.ScanWifiListActivity;
import com.smart.sdk.cloudalarm.R;
import com.taldabex.community.AppRig;
import com.taldabex.community.ReadingOrder;
import com.taldabex.community.SignedIn;
import com.taldabex.community.StartTest;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.business.mine.home.activity.GeneralSettingActivity;
import com.welvetec.xqx.sdk.CloudRig;
import com.welvetec.xqx.sdk.common.BaseActivity;
import com.welvetec.xqx.sdk.common.User2;
import com.welvetec.xqx.sdk.common.activity.SettingActivity;
import com.welvetec.xqx.sdk.common.env.XqxEnvironment;
import com.welvetec.xqx.server.XqxServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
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

    @After
    public void signOut() {
        SignedIn.signOut();
    }

    /**
     * The start's member opens the alarm's settings where the program opens them (我的 → 设置 → 通用设置 →
     * 云报警): the switches show the member's notices (all on at first), a tap on 离线 switches it off
     * at the stand-in, which keeps it, and the page opened again shows it off.
     */
    @Test
    public void theNoticeSwitchesShowAndKeepTheMembersNotices() throws Exception {
        StartTest.seed(AppRig.server());
        SignedIn.throughLoginScreen(StartTest.MOBILE, StartTest.PASSWORD, "p320501");
        MainActivity main = MineRig.mainTabs();
        // the main tabs signed the member in to the cloud intercom, with the start's house
        AppRig.await(() -> User2.getIns().getId() != null && !User2.getIns().getHouses().isEmpty());
        String user = "{\"user_id\":\"" + User2.getIns().getId() + "\"";
        main.findViewById(com.taldabex.community.R.id.tab_mine).performClick();
        AppRig.settle();
        main.findViewById(com.taldabex.community.R.id.iv_right_setting).performClick();
        com.taldabex.community.business.mine.home.activity.SettingActivity settings = AppRig.next(main,
                com.taldabex.community.business.mine.home.activity.SettingActivity.class);
        settings.findViewById(com.taldabex.community.R.id.layout_mine_normal).performClick();
        GeneralSettingActivity general = AppRig.next(settings, GeneralSettingActivity.class);

        View page = alarmSettings(general);
        AppRig.await(() -> switches(page).equals("on on on on"));
        page.findViewById(R.id.iv_offline_notice).performClick();
        AppRig.await(() -> switches(page).equals("on on on off"));
        assertTrue(read(XqxServer.APTMS_MISC, user + "}").contains("\"offline\":false"));
        View again = alarmSettings(general);
        AppRig.await(() -> switches(again).equals("on on on off"));
    }

    /** The alarm's settings page that 云报警 of the general settings opens, once the page has loaded. */
    private static View alarmSettings(GeneralSettingActivity general) throws Exception {
        AppRig.await(() -> general.findViewById(com.taldabex.community.R.id.layout_cloud_police).isShown());
        general.findViewById(com.taldabex.community.R.id.layout_cloud_police).performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent opened = shadowOf(app).getNextStartedActivity();
        while (opened.getComponent() != null) { // the SDK opens its settings by action
            opened = shadowOf(app).getNextStartedActivity();
        }
        SettingActivity host = Robolectric.buildActivity(SettingActivity.class, opened).setup().get();
        AppRig.await(() -> host.findViewById(com.welvetec.xqx.sdk.common.R.id.loading_page).getVisibility() != View.VISIBLE);
        return host.getFragmentManager().findFragmentById(com.welvetec.xqx.sdk.common.R.id.fl_container).getView();
    }

    /** 报警, 门铃/呼叫, 延时报警 and 离线 as their switches show them. */
    private static String switches(View page) {
        StringBuilder shown = new StringBuilder();
        for (int id : new int[] {R.id.iv_alarm_notice, R.id.iv_bcf_notice, R.id.iv_delay_notice, R.id.iv_offline_notice}) {
            int drawable = shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
            shown.append(shown.length() > 0 ? " " : "").append(drawable == R.drawable.switch_on ? "on" : "off");
        }
        return shown.toString();
    }

    /** The cloud intercom stand-in's answer to the api with that body. */
    private static String read(String api, String body) throws Exception {
        String url = System.getProperty(XqxEnvironment.SERVER_URL_PROPERTY) + api + "?body=" + URLEncoder.encode(body, "UTF-8");
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
