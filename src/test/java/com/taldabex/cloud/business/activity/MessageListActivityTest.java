/*
 * Signs a user in by putting login info in the cached user, then has PageNavigator open a message
 * list from a plain host with a title and a kind. The test checks that the started intent names
 * MessageListActivity, then builds the list from that intent so that its extras reach it.
 */
package com.taldabex.cloud.business.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.taldabex.community.R;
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

/** A list of one kind of message, opened from the message center with its kind and title. */
@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    @Test
    public void theActivityListShowsItsTitle() {
        // An account and a member, each with an id, plus a mobile number, all wrapped in the
        // cached user, make the user count as signed in for the navigator.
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

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The title is the first argument and the kind "3" the second; only the title is checked
        // below.
        PageNavigator.openMessageList(from, "活动消息", "3");
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), next.getComponent().getClassName());
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, next).setup().get();

        // The title bar shows the title passed to openMessageList, which is why the list must be
        // built from the recorded intent.
        assertEquals("活动消息", ((TextView) list.findViewById(R.id.title_tv)).getText().toString());
    }
}
