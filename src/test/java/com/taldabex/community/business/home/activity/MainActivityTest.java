/*
 * Opens MainActivity the way a push does and checks it through its fragments and views. The tabs
 * are driven by clicking the bar's radio buttons and idling the main looper so fragment changes
 * run before each check. One helper, shown, finds the single visible top-level fragment. The other
 * tests seed the server first: a signed-in member with a house, a project board with the new home
 * turned on, and a forced release. Any seed that outlives a test is undone in a finally block.
 */
package com.taldabex.community.business.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.StartTest;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.home.fragment.HomeParentFragment;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.cache2.AppPreferences;
import com.taldabex.community.global.business.WebPayRig;
import com.taldabex.community.mine.fragment.MineFragment2;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.CloudBoardEndpoints;
import com.taldabex.community.server.MineHomeEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main tabs, opened as a push opens them: the home tab shows the home board, the mine tab shows
 * the mine page and hides the home; the door button in the middle of the bar has no page of its
 * own and leaves the shown tab as it is. Signed in through the login screen, the mine tab shows the
 * member's houses from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The server is fetched before every test, so the activity's requests have a server even in
     * tests that never use it themselves.
     */
    @Before
    public void startServer() throws Exception {
        AppRig.server();
    }

    /** The main page's tabs ask the server for much that no check here waits for. */
    @After
    public void signOut() throws Exception {
        // Pending work is settled before the user is reset, so requests the tabs started finish
        // before the cache changes.
        AppRig.settle();
        UserCache.setUser(new LoginCacheUserBean());
    }

    /**
     * Only the activity's own fragment manager is walked, not child managers. The assert fails as
     * soon as a second unhidden fragment appears. If every fragment is hidden, the result is null.
     */
    private Fragment shown(MainActivity main) {
        Fragment visible = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                assertEquals("one tab shown", null, visible);
                visible = fragment;
            }
        }
        return visible;
    }

    /**
     * PageNavigator starts the activity and AppRig.next returns it. Idling its looper lets the
     * fragment transactions it posted run before the caller checks the tabs.
     */
    private MainActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        PageNavigator.openMainTabFromPush(app, MainActivity.HomeTab);
        MainActivity main = AppRig.next(app, MainActivity.class);
        shadowOf(main.getMainLooper()).idle();
        return main;
    }

    @Test
    public void theTabsShowTheirPagesAndTheDoorButtonKeepsTheShownOne() {
        MainActivity main = open();

        assertTrue(((RadioButton) main.findViewById(R.id.tab_home)).isChecked());
        assertTrue(shown(main) instanceof HomeParentFragment);

        main.findViewById(R.id.tab_mine).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertTrue(shown(main) instanceof MineFragment2);
        // Index 0 is taken to be the home fragment, the first the activity added. It must now be
        // hidden, not removed.
        assertTrue(main.getSupportFragmentManager().getFragments().get(0).isHidden());

        // The door button has no fragment of its own. After the click the mine page is still the
        // visible one, and the activity is still running.
        main.findViewById(R.id.tab_blank).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertTrue(shown(main) instanceof MineFragment2);
        assertFalse(main.isFinishing());
    }

    @Test
    public void aSignedInMemberSeesTheirHouseOnTheMineTab() throws Exception {
        AppServer server = AppRig.server();
        WebPayRig.signIn(server, "13800000091");
        // The house is added for the same mobile that signed in, so the mine tab's count should
        // read 1 and its name should read the room given here.
        server.addHouse("13800000091", "101", "r91", "3栋502", 1);
        MainActivity main = open();

        main.findViewById(R.id.tab_mine).performClick();
        shadowOf(main.getMainLooper()).idle();
        // The houses come from the server later than the tab switch. The check waits on the count
        // text; contentEquals compares it with the CharSequence the TextView holds.
        AppRig.await(() -> "1".contentEquals(((TextView) main.findViewById(R.id.tv_house_count)).getText()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_already_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_no_login).getVisibility());
        assertEquals("3栋502", ((TextView) main.findViewById(R.id.tv_house_name)).getText().toString());
    }

    @Test
    public void aProjectOnTheNewHomeShowsItOnTheHomeTab() throws Exception {
        AppServer server = AppRig.server();
        StartTest.seed(server);
        // Adding the index module to this project's board is what puts the new home on screen. The
        // finally block removes it again and turns the show-new-home preference off, even if the
        // wait fails.
        CloudBoardEndpoints.of(server).board("p320501").modules.add("index");
        try {
            AppRig.await(SignedIn.throughLoginScreen("13800000097", "顾新", "pw123456", "p320501")::isFinishing);
            MainActivity main = MineRig.mainTabs();
            // The looper is idled inside each poll, so fragment changes posted between polls have
            // run. The wait ends only when HomeParentFragment's content slot holds the board
            // HomeFragment, named in full to pick that class, and that fragment is not hidden.
            AppRig.await(() -> {
                shadowOf(main.getMainLooper()).idle();
                Fragment home = null;
                for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
                    if (tab instanceof HomeParentFragment) {
                        home = tab.getChildFragmentManager().findFragmentById(R.id.home_parent_content);
                    }
                }
                return home instanceof com.taldabex.community.home.board.HomeFragment && !home.isHidden();
            });
        } finally {
            CloudBoardEndpoints.of(server).board("p320501").modules.remove("index");
            AppPreferences.getInstance().setShowNewHome(false);
        }
    }

    @Test
    public void aForcedUpdateStillShowsItsDownloadWhenTheUserComesBack() throws Exception {
        AppServer server = AppRig.server();
        // The true flag publishes the release as forced, with an apk address on the same server.
        MineHomeEndpoints.of(server).publishRelease("99.3.0", server.url() + "/files/app-99-3.apk", true);
        try {
            Application app = RuntimeEnvironment.getApplication();
            PageNavigator.openMainTabFromPush(app, MainActivity.HomeTab);
            // The controller is kept, rather than only the activity, so the test can later drive
            // pause, stop and restart by hand.
            ActivityController<MainActivity> tabs = Robolectric.buildActivity(MainActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup();
            // The update prompt shows only after the release check answers, so the wait is for a
            // dialog that already has its positive button.
            AppRig.await(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(com.taldabex.qddialog.R.id.dialog_positive) != null);
            ShadowDialog.getLatestDialog().findViewById(com.taldabex.qddialog.R.id.dialog_positive).performClick();
            // Confirming the prompt replaces the latest dialog with the download one. It must hold
            // the progress view and be showing.
            Dialog download = ShadowDialog.getLatestDialog();
            assertTrue(download.findViewById(R.id.notify_progress) != null && download.isShowing());

            // the user leaves the app while it downloads, and comes back
            tabs.pause().stop();
            // Restarting through start and resume, then idling, runs whatever the activity does on
            // return before the dialog is checked again.
            tabs.restart().start().resume();
            shadowOf(tabs.get().getMainLooper()).idle();
            assertTrue(download.isShowing());
        } finally {
            // Publishing null clears the release so later tests see no update.
            MineHomeEndpoints.of(server).publishRelease(null, null, false);
        }
    }
}
