package com.taldabex.cloud.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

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

/** The message center, opened through PageNavigator: only for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    private Intent openFrom() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openMessageCenter(from);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void aSignedOutUserIsSentToSignIn() {
        LoginCacheUserBean user = new LoginCacheUserBean();
        user.setMemberId("-1");
        UserCache.setUser(user);

        Intent next = openFrom();
        assertEquals("com.taldabex.community.business.baseinfo.login.activity.LoginActivityV201",
                next.getComponent().getClassName());
    }

    @Test
    public void aSignedInUserSeesTheMessageCenter() {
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
}
