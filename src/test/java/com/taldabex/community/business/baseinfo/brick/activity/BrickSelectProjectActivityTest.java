/*
 * Checks the project select in two ways. First it is opened by PageNavigator.selectProject for a
 * signed-out user: a letter row is refused with a toast, and a project row is stored in UserCache
 * and closes the screen with result 10005. Then a member signed in through the login screen opens
 * it from MainActivity's location button, and the choice must reach the server as a SWITCH_PROJECT
 * post, after which the server's notifyProjectId for that user is the new project. Settling before
 * the teardown lets pending work finish while the user is still cached.
 */
package com.taldabex.community.business.baseinfo.brick.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineHomeEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The project select, opened from the home's location button to change the project: it lists the
 * projects the server holds for the user's city under their letters; a letter row is no project,
 * and choosing a project keeps it as the user's project; a signed-in member's choice is told to the
 * server, whose notifications then are of that project.
 */
@RunWith(RobolectricTestRunner.class)
public class BrickSelectProjectActivityTest {

    @After
    public void signOut() throws Exception {
        // Runs pending work first, such as recorded service starts, so nothing from this test runs
        // after the user has been cleared.
        AppRig.settle();
        UserCache.setUser(new LoginCacheUserBean());
    }

    @Test
    public void theCitysProjectsAreListedAndTheChosenOneIsKept() throws Exception {
        AppServer server = AppRig.server();
        server.addCity("330100", "杭州", "hangzhou");
        server.addProject("p31021", "Sunny Garden", "330100");
        server.addProject("p31022", "Bay View", "330100");
        // The user starts signed out and keeps only a city, so the projects listed are those of
        // 330100.
        UserCache.setUser(new LoginCacheUserBean());
        UserCache.getInstance().setCityId("330100");

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.selectProject(home, true);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(BrickSelectProjectActivity.class.getName(), intent.getComponent().getClassName());
        BrickSelectProjectActivity select = Robolectric.buildActivity(BrickSelectProjectActivity.class, intent).setup().get();
        final ListView list = select.findViewById(R.id.listLv);
        // The wait is for four rows, two letter headers and two projects sorted under them: B, Bay
        // View, S, Sunny Garden. So row 0 is a letter and row 1 is Bay View.
        AppRig.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);

        list.performItemClick(null, 0, 0);
        assertEquals("该社区无效", ShadowToast.getTextOfLatestToast());
        // A letter row is refused with a toast and leaves the screen open.
        assertFalse(select.isFinishing());

        list.performItemClick(null, 1, 1);
        assertEquals("p31022", UserCache.getProjectId2());
        assertEquals("Bay View", UserCache.getProjectName2());
        assertEquals(10005, shadowOf(select).getResultCode());
        assertTrue(select.isFinishing());
    }

    @Test
    public void aSignedInMembersChoiceIsToldToTheServer() throws Exception {
        AppServer server = AppRig.server();
        server.addCity("3707", "宁波", "ningbo");
        server.addProject("p37071", "Lake Side", "3707");
        server.addProject("p37072", "Lake View", "3707");
        // Waits until the login screen finishes, which marks the sign-in as complete.
        AppRig.await(SignedIn.throughLoginScreen("13700003707", "童七", "pass123", "p37071")::isFinishing);
        UserCache.getInstance().setCityId("3707");
        PageNavigator.openMainTabFromPush(RuntimeEnvironment.getApplication(), MainActivity.HomeTab);
        MainActivity main = AppRig.next(RuntimeEnvironment.getApplication(), MainActivity.class);
        // Clears the starts recorded so far, so that AppRig.next after the click finds the project
        // select and not an earlier screen.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.title_bar_left_property_tv).performClick();
        BrickSelectProjectActivity select = AppRig.next(main, BrickSelectProjectActivity.class);
        final ListView list = select.findViewById(R.id.listLv);
        // Three rows: the letter L, then Lake Side and Lake View, so row 2 is Lake View, p37072.
        AppRig.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

        // Counts the earlier posts, so that only the post caused by this click satisfies the wait.
        final int before = server.posted(MineHomeEndpoints.SWITCH_PROJECT).size();
        list.performItemClick(null, 2, 2);
        AppRig.await(() -> server.posted(MineHomeEndpoints.SWITCH_PROJECT).size() > before);
        // The post alone may not have updated the user on the server yet, so the test settles the
        // remaining work before reading notifyProjectId.
        AppRig.settle();
        assertEquals("p37072", server.user("13700003707").get("notifyProjectId").getAsString());
    }
}
