package com.taldabex.community.business.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.activity.LoginActivityV201;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.home.activity.MainActivity;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.HomeEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home board of the main tabs: it shows the boards the server's home answer holds (the legou
 * board with its first goods featured, the city-wide recommendations); the message button, tapped
 * while signed out, leads to sign-in first.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    private static RecyclerView list(View parent, int id) {
        return (RecyclerView) parent.findViewById(id);
    }

    @Test
    public void theHomeShowsTheServersBoards() throws Exception {
        int before = AppRig.server().posted(HomeEndpoints.INDEX).size();
        Application app = RuntimeEnvironment.getApplication();
        PageNavigator.openMainTabFromPush(app, MainActivity.HomeTab);
        Intent intent = shadowOf(app).getNextStartedActivity();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        final RecyclerView boards = list(main.getWindow().getDecorView(), R.id.home_board_ui_rv);
        // the boards may show first from the cache an earlier start kept; the request follows
        AppRig.await(() -> boards.getAdapter().getItemCount() == 2 && boards.getChildCount() == 2
                && AppRig.server().posted(HomeEndpoints.INDEX).size() == before + 1);

        View legou = boards.getChildAt(0);
        assertEquals("乐购", ((TextView) legou.findViewById(R.id.title_name_tv)).getText().toString());
        assertEquals("东北大米 5kg", ((TextView) legou.findViewById(R.id.legou_title_tv)).getText().toString());
        assertEquals(2, list(legou, R.id.legou_rv).getAdapter().getItemCount());
        View cityWide = boards.getChildAt(1);
        assertEquals("同城推荐", ((TextView) cityWide.findViewById(R.id.title_name_tv)).getText().toString());
        assertEquals(6, list(cityWide, R.id.city_wide_rv).getAdapter().getItemCount());

        main.findViewById(R.id.title_bar_right_message_tv).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivityV201.class.getName(), next.getComponent().getClassName());
    }
}
