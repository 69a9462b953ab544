/*
 * Has PageNavigator open the news list from a plain host for a cached user who has only a project
 * id. The test checks that the started intent names PropertyInfoListActivity, then builds the list
 * from that intent.
 */
package com.taldabex.cloud.business.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The community news list, opened from the board's news card, for the user's project. */
@RunWith(RobolectricTestRunner.class)
public class PropertyInfoListActivityTest {

    @After
    public void reset() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    @Test
    public void showsItsTitle() {
        LoginCacheUserBean user = new LoginCacheUserBean();
        // Only the project id is set, with no login info, and the list still opens with its title.
        user.setProjectId("p1");
        UserCache.setUser(user);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openPropertyInfoList(from);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(PropertyInfoListActivity.class.getName(), next.getComponent().getClassName());
        // Building from the recorded intent gives the list whatever extras the navigator put in
        // it.
        PropertyInfoListActivity list = Robolectric.buildActivity(PropertyInfoListActivity.class, next).setup().get();

        // This title comes from the string resource, not from the intent as the message list's
        // does.
        assertEquals(list.getString(R.string.property_info_list_title),
                ((TextView) list.findViewById(R.id.title_tv)).getText().toString());
    }
}
