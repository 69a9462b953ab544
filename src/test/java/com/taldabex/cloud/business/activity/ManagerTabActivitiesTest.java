package com.taldabex.cloud.business.activity;

import android.app.Activity;

import com.taldabex.community.AppRig;
import com.taldabex.community.business.manager.ManagerRig;
import com.taldabex.community.router.PageNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The manager's service tab as a screen of its own, as PageNavigator opens it: the service
 * sections, from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class ManagerTabActivitiesTest {

    private Activity home;

    @Before
    public void signIn() throws Exception {
        ManagerRig.signIn("13600000050", "p50");
        home = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void signOut() {
        ManagerRig.signOut();
    }

    private <T extends Activity> T open(Class<T> screen) {
        return AppRig.next(home, screen);
    }

    @Test
    public void theServiceTabShowsTheServiceSections() throws Exception {
        PageNavigator.openServiceTab(home);
        final ManagerServiceTabActivity tab = open(ManagerServiceTabActivity.class);
        AppRig.await(() -> ManagerRig.shows(tab.getWindow().getDecorView(), "报修记录"));
    }
}
