/*
 * Tests how the message center is entered and what it shows. openFrom asks PageNavigator to open
 * it from a plain host and returns the recorded intent, which names either the login screen or the
 * center, depending on the cached user. The last test signs in through the login screen against
 * the shared local server, adds a system message there, then walks from the main screen's message
 * button to the center, the system list and the activity list.
 */
package com.taldabex.cloud.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.business.mine.home.activity.MineSysMessageActivity;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineHomeEndpoints;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.mine.home.bean.MineAccountInfoBean;
import com.taldabex.community.business.mine.home.bean.MineMemberInfoBean;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The message center, opened through PageNavigator: only for a signed-in user. From the home's
 * message button, a system message shows in the summary and in the system list alike, and an
 * activity message leads to its page.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    /**
     * Lets every request still in flight answer and run before the cached user is replaced, so no
     * reply lands in the next test.
     */
    @After
    public void signOut() throws Exception {
        AppRig.settle();
        UserCache.setUser(new LoginCacheUserBean());
    }

    /**
     * Robolectric only records the intent and does not start it, so each test decides whether to
     * build the screen it names.
     */
    private Intent openFrom() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openMessageCenter(from);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void aSignedOutUserIsSentToSignIn() {
        LoginCacheUserBean user = new LoginCacheUserBean();
        // This user has a member id of -1 and no login info, and the navigator starts the login
        // screen for them instead of the center.
        user.setMemberId("-1");
        UserCache.setUser(user);

        Intent next = openFrom();
        assertEquals("com.taldabex.community.business.baseinfo.login.activity.LoginActivityV201",
                next.getComponent().getClassName());
    }

    @Test
    public void aSignedInUserSeesTheMessageCenter() {
        // An account id, a member id and a mobile number, wrapped in a login bean, are enough here
        // for the navigator to open the center.
        MineAccountInfoBean account = new MineAccountInfoBean();
        account.setAccountId("a1001");
        MineMemberInfoBean member = new MineMemberInfoBean();
        member.setMemberId("1001");
        member.setMemberMobile("13800000001");
        LoginBean login = new LoginBean();
        login.setUser(account);
        login.setMember(member);
        LoginCacheUserBean user = new LoginCacheUserBean();
        user.setLoginInfo(login);
        UserCache.setUser(user);

        Intent next = openFrom();
        assertEquals(MessageCenterActivity.class.getName(), next.getComponent().getClassName());
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class, next).setup().get();
        assertFalse(center.isFinishing());
    }

    @Test
    public void aSystemMessageShowsInTheSummaryAndTheListAndAnActivityOpensItsPage() throws Exception {
        AppServer server = AppRig.server();
        // throughLoginScreen runs once, when the method reference is bound; only isFinishing on
        // its result is polled, until the login screen closes.
        AppRig.await(SignedIn.throughLoginScreen("13700003706", "祁六", "pass123", "p1")::isFinishing);
        // The message goes to the member id the server gave this mobile number at sign-in, read
        // back from the server's own record.
        MineHomeEndpoints.of(server).addSysMessage(server.user("13700003706").get("memberId").getAsString(), "物业费调整说明", "明年起物业费按新标准收取");
        Application app = RuntimeEnvironment.getApplication();
        PageNavigator.openMainTabFromPush(app, MainActivity.HomeTab);
        MainActivity main = AppRig.next(app, MainActivity.class);
        // MainActivity may start screens of its own while it is set up; clearing them makes next()
        // read the one that the message button starts.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.title_bar_right_message_tv).performClick();
        MessageCenterActivity center = AppRig.next(main, MessageCenterActivity.class);
        TextView system = center.findViewById(R.id.message_system_content);
        // The summary fills in only after a request answers, so the looper runs until the summary
        // equals the message's title.
        AppRig.await(() -> "物业费调整说明".contentEquals(system.getText()));

        center.findViewById(R.id.message_system_ly).performClick();
        MineSysMessageActivity list = AppRig.next(center, MineSysMessageActivity.class);
        MineRig.shown(list.findViewById(R.id.sys_msg_list), "物业费调整说明");

        center.findViewById(R.id.message_activity_ly).performClick();
        MessageListActivity activities = AppRig.next(center, MessageListActivity.class);
        // 社区义诊 is not added by this test, so it comes from the activity messages the server
        // already holds.
        View row = MineRig.shown(activities.findViewById(R.id.message_list), "社区义诊");
        // The text view may not carry the click listener itself, so the walk climbs to the nearest
        // ancestor that does.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The row opens a page whose address travels in the url extra: the server's url, then
        // AppServer.PAGES, then activity.
        assertEquals(AppRig.server().url() + AppServer.PAGES + "activity", shadowOf(activities).getNextStartedActivity().getStringExtra("url"));
    }
}
