/*
 * Builds BrickSelectCityActivity with the extras the launcher sends on the way to sign-in, waits
 * until the test server's city appears, and clicks it. It then checks that UserCache keeps the
 * city id and that BrickSelectProjectActivity is started with isclose set.
 */
package com.taldabex.community.business.baseinfo.brick.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.brick.bean.BrickCityBean;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The city select as the launcher opens it on the way to sign-in: the server's cities are listed,
 * and choosing one keeps it as the user's city and moves on to the project select.
 */
@RunWith(RobolectricTestRunner.class)
public class BrickSelectCityActivityTest {

    @After
    public void signOut() {
        // Resets the cached user, so the city chosen here does not leak into other tests.
        UserCache.setUser(new LoginCacheUserBean());
    }

    @Test
    public void choosingACityKeepsItAndOpensTheProjectSelect() throws Exception {
        AppServer server = AppRig.server();
        server.addCity("3101", "上海", "shanghai");
        UserCache.setUser(new LoginCacheUserBean());

        // Asks for the sign-in path, with ISCLOSECURRENTPAGE set to false.
        Intent intent = new Intent()
                .putExtra(BrickSelectCityActivity.ISENTERLOGIN, true)
                .putExtra(BrickSelectCityActivity.ISCLOSECURRENTPAGE, false);
        // Gives the intent an explicit component in the app's package, as a real start carries.
        intent.setClassName("com.taldabex.community", BrickSelectCityActivity.class.getName());
        BrickSelectCityActivity select = Robolectric.buildActivity(BrickSelectCityActivity.class, intent).setup().get();
        final ListView list = select.findViewById(R.id.list_view);
        AppRig.await(() -> position(list, "上海") >= 0);

        int at = position(list, "上海");
        // Passes the first child view when there is one, in case the click handler reads the view;
        // with no children it passes null. The index serves as both position and id.
        list.performItemClick(list.getChildCount() > 0 ? list.getChildAt(0) : null, at, at);

        assertEquals("3101", UserCache.getInstance().getCityId());
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(BrickSelectProjectActivity.class.getName(), next.getComponent().getClassName());
        // The next screen is told to close even though this screen was started with
        // ISCLOSECURRENTPAGE false.
        assertTrue(next.getBooleanExtra("isclose", false));
    }

    private static int position(ListView list, String name) {
        // With no adapter there are no rows yet. The instanceof check skips any row that is not a
        // BrickCityBean and answers -1 when no city has the name.
        if (list.getAdapter() == null) {
            return -1;
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof BrickCityBean && name.equals(((BrickCityBean) item).getName())) {
                return i;
            }
        }
        return -1;
    }
}
