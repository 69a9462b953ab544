package com.taldabex.community.global.func.ad.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.manager.ManagerRig;
import com.taldabex.community.business.mine.home.activity.MineSysMessageActivity;
import com.taldabex.community.global.opendoor.bean.EntranceGuardActivityBean;
import com.taldabex.community.opendoor.entrance.EntranceGuardCache;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.GlobalEndpoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The operator's marketing activity of the member's project, offered when the main tabs open from
 * the start: the overlay shows it, a tap on its image follows its skip model, and the same image
 * is not offered again that day.
 */
@RunWith(RobolectricTestRunner.class)
public class IntegratedMarketingActivityTest {

    @After
    public void signOut() {
        ManagerRig.signOut();
    }

    /** Opens the main tabs as the splash does and returns the overlay it starts, or null. */
    private static Intent openMain(AppServer server) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openMainTabPlain(splash, MainActivity.HomeTab);
        int asked = server.posted(GlobalEndpoints.ENTRANCE_GUARD_TASK).size();
        Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        // the task's answer is handled once the cache's request is no longer under way
        Field requesting = EntranceGuardCache.class.getDeclaredField("requesting");
        requesting.setAccessible(true);
        AppRig.await(() -> server.posted(GlobalEndpoints.ENTRANCE_GUARD_TASK).size() > asked && !requesting.getBoolean(null));
        for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
            if (next.getComponent() != null && IntegratedMarketingActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void theProjectsActivityIsOfferedOnceADay() throws Exception {
        AppServer server = AppRig.server();
        ManagerRig.signIn("13600000281", "p281");
        GlobalEndpoints.of(server).addActivity("p281", "marketing", "m281", "http://127.0.0.1/m281.png",
                "{\"entity\":{\"skno\":3016}}");

        Intent offer = openMain(server);
        assertEquals(IntegratedMarketingActivity.TYPE_MARKETING, offer.getIntExtra(IntegratedMarketingActivity.INTENT_ARGS_TYPE, 0));
        assertEquals("m281", ((EntranceGuardActivityBean) offer.getSerializableExtra(IntegratedMarketingActivity.INTENT_ARGS_DATA)).getActivityId());
        IntegratedMarketingActivity overlay = Robolectric.buildActivity(IntegratedMarketingActivity.class, offer).setup().get();
        overlay.findViewById(R.id.marketing_iv).performClick();
        assertEquals(MineSysMessageActivity.class.getName(), shadowOf(overlay).getNextStartedActivity().getComponent().getClassName());
        assertTrue(overlay.isFinishing());

        // the same image again today: not offered
        assertNull(openMain(server));
    }
}
