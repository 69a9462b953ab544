/*
 * Checks the manager's service tab as PageNavigator opens it from a plain host activity. Each test
 * signs a manager in, lets the navigator start the tab, builds that screen from the started
 * intent, then runs the main looper until the sections loaded from the local server appear. The
 * second test first adds four sections on the server, so the tab shows them beside the ones the
 * server already holds.
 */
package com.taldabex.cloud.business.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.manager.ManagerRig;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.ManagerEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The manager's service tab as a screen of its own, as PageNavigator opens it: the service
 * sections, from the server; with five or more, their titles listed on the left.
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

    /**
     * Takes the intent that home started last, checks that it names the given class and builds
     * that screen from it, so a navigator that starts the wrong screen fails here.
     */
    private <T extends Activity> T open(Class<T> screen) {
        return AppRig.next(home, screen);
    }

    @Test
    public void theServiceTabShowsTheServiceSections() throws Exception {
        PageNavigator.openServiceTab(home);
        final ManagerServiceTabActivity tab = open(ManagerServiceTabActivity.class);
        // The sections come from a request, so the main looper is run (up to 10 s) until their
        // text shows.
        AppRig.await(() -> ManagerRig.shows(tab.getWindow().getDecorView(), "报修记录"));
    }

    @Test
    public void aProjectOfFiveSectionsShowsTheirTitlesOnTheLeft() throws Exception {
        ManagerRig.signIn("13800008640", "p8640");
        for (String title : new String[]{"生活服务", "社区服务", "便民服务", "政务服务"}) {
            // The JSON string is handed to the server as it stands, once per title; each section's
            // text is its title followed by 指南.
            ManagerEndpoints.of(AppRig.server()).addServiceSection("p8640", title, title + "指南", "{\"entity\":{\"skno\":2111}}");
        }
        PageNavigator.openServiceTab(home);
        final ManagerServiceTabActivity tab = open(ManagerServiceTabActivity.class);
        // Waiting for the last added section's text ensures the reply holding all of them has been
        // shown before the left list is read.
        AppRig.await(() -> ManagerRig.shows(tab.getWindow().getDecorView(), "政务服务指南"));
        // the left list names each section
        View left = tab.findViewById(R.id.left_listview);
        // 物业服务 is not among the four titles added, so it comes from the sections the server
        // already held, which makes at least five in all.
        assertTrue(ManagerRig.shows(left, "物业服务") && ManagerRig.shows(left, "政务服务"));
    }
}
