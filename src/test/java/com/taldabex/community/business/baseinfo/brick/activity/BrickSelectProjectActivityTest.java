package com.taldabex.community.business.baseinfo.brick.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickCityBean;
import com.taldabex.community.business.baseinfo.brick.bean.BrickProjectBean;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The community select that follows the city select on the way to sign-in: the city's projects
 * from the server, lettered; a letter row is refused, and a chosen project becomes the user's.
 */
@RunWith(RobolectricTestRunner.class)
public class BrickSelectProjectActivityTest {

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    private static int position(ListView list, String name) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof BrickCityBean && name.equals(((BrickCityBean) item).getName())
                    || item instanceof BrickProjectBean && name.equals(((BrickProjectBean) item).getName())) {
                return i;
            }
        }
        return -1;
    }

    private static void choose(ListView list, String name) {
        int at = position(list, name);
        list.performItemClick(null, at, at);
    }

    @Test
    public void theChosenProjectBecomesTheUsers() throws Exception {
        AppServer server = AppRig.server();
        server.addCity("3201", "南京", "nanjing");
        server.addProject("301", "金陵小区", "3201");
        UserCache.setUser(new LoginCacheUserBean());
        Intent intent = new Intent()
                .putExtra(BrickSelectCityActivity.ISENTERLOGIN, true)
                .putExtra(BrickSelectCityActivity.ISCLOSECURRENTPAGE, false);
        intent.setClassName("com.taldabex.community", BrickSelectCityActivity.class.getName());
        BrickSelectCityActivity cities = Robolectric.buildActivity(BrickSelectCityActivity.class, intent).setup().get();
        final ListView cityList = cities.findViewById(R.id.list_view);
        AppRig.await(() -> position(cityList, "南京") >= 0);
        choose(cityList, "南京");

        final BrickSelectProjectActivity projects = Robolectric.buildActivity(BrickSelectProjectActivity.class,
                shadowOf(cities).getNextStartedActivity()).setup().get();
        final ListView list = projects.findViewById(R.id.listLv);
        AppRig.await(() -> position(list, "金陵小区") >= 0);
        int letter = position(list, "金陵小区") - 1;
        assertEquals("-1", ((BrickProjectBean) list.getAdapter().getItem(letter)).getId());
        list.performItemClick(null, letter, letter);
        assertEquals("该社区无效", ShadowToast.getTextOfLatestToast());

        choose(list, "金陵小区");
        assertEquals("301", UserCache.getProjectId2());
        assertEquals("金陵小区", UserCache.getProjectName2());
    }
}
