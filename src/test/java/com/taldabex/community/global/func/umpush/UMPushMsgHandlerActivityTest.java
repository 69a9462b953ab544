/*
 * Checks that the Umeng tap screen finishes on each tap it is given, and starts the main tabs only
 * when its intent carries a body. A signed-in member with a chosen project is put into UserCache
 * first. Robolectric builds the screen through its whole start-up. The activity it started is then
 * read back from the application shadow. The push's custom field holds the message as a JSON
 * string inside the body extra, and MainActivity must receive that same string as its skipJson
 * extra.
 */
package com.taldabex.community.global.func.umpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.business.mine.home.bean.MineAccountInfoBean;
import com.taldabex.community.business.mine.home.bean.MineMemberInfoBean;
import com.taldabex.community.session.cache.UserCache;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A Umeng notification tapped in the tray: its message opens the main tabs with it; a tap that
 * carries no message only closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UMPushMsgHandlerActivityTest {

    /**
     * UserCache is set through a static call, so the member signed in by the test is replaced with
     * an empty user before the next test runs.
     */
    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    /**
     * Builds the screen up to resumed and requires that it is already finishing. Callers read what
     * it started from the application shadow, not from the returned screen.
     */
    private static UMPushMsgHandlerActivity tap(Intent intent) {
        UMPushMsgHandlerActivity screen = Robolectric.buildActivity(UMPushMsgHandlerActivity.class, intent).setup().get();
        assertTrue(screen.isFinishing());
        return screen;
    }

    @Test
    public void theTappedMessageOpensTheMainTabsWithIt() throws Exception {
        MineAccountInfoBean account = new MineAccountInfoBean();
        account.setAccountId("a1091");
        MineMemberInfoBean member = new MineMemberInfoBean();
        member.setMemberId("1091");
        LoginBean login = new LoginBean();
        login.setUser(account);
        login.setMember(member);
        LoginCacheUserBean user = new LoginCacheUserBean();
        user.setLoginInfo(login);
        user.setProjectId("p1");
        UserCache.setUser(user);
        Application app = RuntimeEnvironment.getApplication();

        // With no body extra the screen must finish without starting anything, so the next started
        // activity is null.
        tap(new Intent(app, UMPushMsgHandlerActivity.class));
        assertNull(shadowOf(app).getNextStartedActivity());

        String message = "{\"entity\":{\"alerttitle\":\"新公告\",\"skno\":1002}}";
        // The custom value is the message as a string, not a nested object, so skipJson is
        // compared with it character for character.
        JSONObject body = new JSONObject().put("custom", message);
        tap(new Intent(app, UMPushMsgHandlerActivity.class).putExtra("body", body.toString()));
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(message, main.getStringExtra("skipJson"));
    }
}
