/*
 * Builds LauncherActivity under Robolectric after placing a user in UserCache, taps the guide's
 * start view, and checks which activity the launcher started and with which extras. Each test sets
 * its user before the launcher is built, and signOut puts an empty user back afterwards so no user
 * carries into the next test.
 */
package com.taldabex.community.business.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.activity.BrickSelectCityActivity;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.mine.home.bean.MineAccountInfoBean;
import com.taldabex.community.business.mine.home.bean.MineMemberInfoBean;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: the launcher's guide hands a new user to the city select (and from there to
 * sign-in), and a signed-in user to the main tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    /**
     * The activity is built with setup(), so it has been created, started and resumed before the
     * tap. It must be finishing after the click; only then is its next started intent read and
     * returned.
     */
    private Intent startFromGuide() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        launcher.findViewById(R.id.iv_start).performClick();
        assertTrue(launcher.isFinishing());
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void aNewUserGoesToTheCitySelectOnTheWayToSignIn() {
        // a member id of "-1" is the code's mark of a signed-out user
        LoginCacheUserBean user = new LoginCacheUserBean();
        user.setMemberId("-1");
        UserCache.setUser(user);

        Intent next = startFromGuide();
        assertEquals(BrickSelectCityActivity.class.getName(), next.getComponent().getClassName());
        // getBooleanExtra defaults to false, so this fails both when the extra is absent and when
        // it is false.
        assertTrue(next.getBooleanExtra("isEnterLogin", false));
    }

    @Test
    public void aSignedInUserGoesToTheMainTabs() {
        // The signed-in user is built from the inside out: an account and a member go into a
        // LoginBean, which goes into the cached user bean.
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

        Intent next = startFromGuide();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing tab extra fail here rather than pass.
        assertEquals(1, next.getIntExtra("tab", -1));
    }
}
