package com.taldabex.community.skip.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.qd.face.sdk.activity.FaceSDKActivity;
import com.taldabex.car.Activity.CarParkingLoadActivity;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.manager.activity.ManagerAccidentHistoryActivity;
import com.taldabex.community.business.manager.activity.ManagerNewPostRepairActivity;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.GlobalEndpoints;
import com.taldabex.community.server.ManagerEndpoints;
import com.taldabex.community.server.MineHomeEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.home.tab.HomeParentFragment;
import cn.lorbevio.taldabex.igosdk.LockTestSupport;
import cn.lorbevio.taldabex.igosdk.mvp.ui.activity.GoDeviceListActivity;

/**
 * The butler tab's property board, signed in through the login screen: each service icon hands its
 * skip model to SkipDispatcher, which opens it through the skip router (skip/dispatch). 报事报修
 * (2111) opens the repair form, 报修记录 (8200) the member's reports, 视频停车 (8001) the parking
 * SDK; 云报警 (8101) has the main tabs open the cloud-alarm home for a member whose project has the
 * alarm; 智能门锁 (9010) starts the lock SDK with the member's token from the server, which opens its
 * lock list; 智能门禁 (9002) opens the face SDK's invitation for the member's house.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class ButlerBoardSkipTest {

    @After
    public void signOut() throws Exception {
        AppRig.settle();
        UserCache.setUser(new LoginCacheUserBean());
    }

    /**
     * Signed in through the login screen, with a house in the project when roomId is not null, the
     * main tabs on the butler tab, its board loaded.
     */
    private static MainActivity butlerBoard(String mobile, String projectId, String roomId) throws Exception {
        SignedIn.throughLoginScreen(mobile, "管家用户", "pw123456", projectId);
        if (roomId != null) {
            AppRig.server().addHouse(mobile, projectId, roomId, "1栋101", 1);
        }
        Application app = RuntimeEnvironment.getApplication();
        PageNavigator.openMainTabFromPush(app, MainActivity.HomeTab);
        MainActivity main = AppRig.next(app, MainActivity.class);
        main.findViewById(R.id.tab_butler).performClick();
        AppRig.await(() -> board(main) != null && AppRig.shows(board(main), "智能门锁"));
        return main;
    }

    /** The butler tab's board (the home tab, hidden, has a list of that id too). */
    private static View board(MainActivity main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof HomeParentFragment && tab.getView() != null) {
                return tab.getView().findViewById(R.id.rlv_content);
            }
        }
        return null;
    }

    /** Taps the board's icon of that name. */
    private static void tap(MainActivity main, String name) {
        View icon = AppRig.withText(board(main), name);
        while (!icon.isClickable()) {
            icon = (View) icon.getParent();
        }
        icon.performClick();
    }

    /** The latest start of the page among those the activity made (the main tabs start others too). */
    private static Intent started(Activity from, Class<?> page) throws Exception {
        AppRig.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && !page.getName().equals(intent.getComponent().getClassName()));
        assertNotNull(page.getName() + " started", intent);
        return intent;
    }

    @Test
    public void theRepairIconOpensTheRepairForm() throws Exception {
        AppRig.server();
        MainActivity main = butlerBoard("13603600001", "p3601", null);
        tap(main, "报事报修");
        ManagerNewPostRepairActivity form = Robolectric.buildActivity(ManagerNewPostRepairActivity.class,
                started(main, ManagerNewPostRepairActivity.class)).setup().get();
        assertTrue(form.findViewById(R.id.submit_btn).isShown());
        assertTrue(form.findViewById(R.id.room_name).isShown());
    }

    @Test
    public void theReportsIconOpensMyReports() throws Exception {
        AppRig.server();
        MainActivity main = butlerBoard("13603600002", "p3602", null);
        SignedIn.call(ManagerEndpoints.APPLY_REPORT, "{\"content\":\"楼道灯不亮\",\"roomId\":\"r3602\"}", UserCache.getUserToken2());
        tap(main, "报修记录");
        ManagerAccidentHistoryActivity reports = Robolectric.buildActivity(ManagerAccidentHistoryActivity.class,
                started(main, ManagerAccidentHistoryActivity.class)).setup().get();
        AppRig.await(() -> AppRig.shows(reports.findViewById(R.id.accident_history_list), "楼道灯不亮"));
    }

    @Test
    public void theParkingIconOpensTheParkingSdk() throws Exception {
        AppRig.server();
        MainActivity main = butlerBoard("13603600003", "p3603", null);
        tap(main, "视频停车");
        started(main, CarParkingLoadActivity.class);
    }

    @Test
    public void theCloudAlarmIconOpensTheAlarmHomeForAProjectWithTheAlarm() throws Exception {
        AppServer server = AppRig.server();
        server.addProject("p3604", "报警园", "110100").addProperty("cloudAlarm", true);
        MainActivity main = butlerBoard("13603600004", "p3604", "r3604");
        int asked = server.posted(MineHomeEndpoints.CHECK_CLOUD_ALARM).size();
        tap(main, "云报警");
        AppRig.await(() -> server.posted(MineHomeEndpoints.CHECK_CLOUD_ALARM).size() > asked);
        AppRig.settle();
        Application app = RuntimeEnvironment.getApplication();
        Intent home = shadowOf(app).getNextStartedActivity();
        while (home != null && home.getComponent() != null) {
            home = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the cloud-alarm home started", home);
        assertEquals(com.welvetec.xqx.sdk.activity.MainActivity.class.getName(),
                app.getPackageManager().resolveActivity(home, 0).activityInfo.name);
    }

    @Test
    public void theLockIconStartsTheLockSdkWithTheMembersToken() throws Exception {
        AppServer server = AppRig.server();
        LockTestSupport lock = new LockTestSupport();
        lock.setUp();
        try {
            MainActivity main = butlerBoard("13603600005", "p3605", null);
            int asked = server.posted(GlobalEndpoints.GUOJIA_TOKEN).size();
            tap(main, "智能门锁");
            Application app = RuntimeEnvironment.getApplication();
            AppRig.await(() -> {
                for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
                    if (next.getComponent() != null && GoDeviceListActivity.class.getName().equals(next.getComponent().getClassName())) {
                        return true;
                    }
                }
                return false;
            });
            assertEquals(asked + 1, server.posted(GlobalEndpoints.GUOJIA_TOKEN).size());
            assertEquals(1, lock.cloud.getCalls().size());
        } finally {
            lock.tearDown();
        }
    }

    @Test
    public void theDoorAccessIconOpensTheFaceSdksInvitation() throws Exception {
        AppServer server = AppRig.server();
        server.addProject("p3606", "人脸园", "110100");
        MainActivity main = butlerBoard("13603600006", "p3606", "r3606");
        tap(main, "智能门禁");
        started(main, FaceSDKActivity.class);
    }
}
