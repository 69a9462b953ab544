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
 * The manager's tabs as screens of their own, as PageNavigator opens them: the property tab (the
 * project's board), the service tab (the service sections) and the newer service tab (the
 * property services board), each from the server.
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
    public void thePropertyTabShowsTheBoard() throws Exception {
        PageNavigator.openPropertyTab(home);
        final ManagerPropertyTabActivity tab = open(ManagerPropertyTabActivity.class);
        AppRig.await(() -> ManagerRig.shows(tab.getWindow().getDecorView(), "小区停水通知"));
    }

    @Test
    public void theServiceTabShowsTheServiceSections() throws Exception {
        PageNavigator.openServiceTab(home);
        final ManagerServiceTabActivity tab = open(ManagerServiceTabActivity.class);
        AppRig.await(() -> ManagerRig.shows(tab.getWindow().getDecorView(), "报修记录"));
    }

    @Test
    public void theNewServiceTabShowsThePropertyServices() throws Exception {
        PageNavigator.openNewManagerServiceTab(home);
        final NewManagerServiceTabActivity tab = open(NewManagerServiceTabActivity.class);
        AppRig.await(() -> ManagerRig.shows(tab.getWindow().getDecorView(), "报修记录"));
    }
}
