package com.taldabex.community.global.func.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.home.activity.SplashActivity;
import com.taldabex.community.business.mine.home.bean.MineAccountInfoBean;
import com.taldabex.community.business.mine.home.bean.MineMemberInfoBean;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A vendor push tapped in the system tray: the parser screen hands the message on as a tap of the
 * app's own push, which opens the main tabs with it; without a project the app starts afresh.
 */
@RunWith(RobolectricTestRunner.class)
public class QDPushParserActivityTest {

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    private static Intent openedBy(String payload) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, QDPushParserActivity.class).putExtra("notify_mi", payload);
        QDPushParserActivity parser = Robolectric.buildActivity(QDPushParserActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(parser.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the page registers its own receiver beside the manifest's: both take the tap
        }
        return next;
    }

    @Test
    public void theVendorPushOpensTheMainTabsWithItsMessage() {
        MineAccountInfoBean account = new MineAccountInfoBean();
        account.setAccountId("a1051");
        MineMemberInfoBean member = new MineMemberInfoBean();
        member.setMemberId("1051");
        LoginBean login = new LoginBean();
        login.setUser(account);
        login.setMember(member);
        LoginCacheUserBean user = new LoginCacheUserBean();
        user.setLoginInfo(login);
        // no project chosen yet: the tap starts the app from its splash
        user.setProjectId("-1");
        UserCache.setUser(user);
        String message = "{\"entity\":{\"alerttitle\":\"新公告\",\"skno\":1002}}";
        assertEquals(SplashActivity.class.getName(), openedBy(message).getComponent().getClassName());

        user.setProjectId("p1");
        UserCache.setUser(user);
        Intent main = openedBy(message);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(message, main.getStringExtra("skipJson"));
    }
}
