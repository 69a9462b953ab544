package com.taldabex.community.mine.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.server.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The mine tab of the main screen: a signed-in member sees the houses that the server holds for them. */
@RunWith(RobolectricTestRunner.class)
public class MineFragment2Test {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    @Test
    public void theMineTabShowsTheMembersBoundHouses() throws Exception {
        AppServer server = AppRig.server();
        server.addCity("110100", "北京", "beijing");
        server.addProject("501", "春风苑", "110100");
        MineRig.signIn(server, "13800000501", "赵六", "501");
        server.addHouse("13800000501", "501", "r501", "1栋101", 1);
        server.addHouse("13800000501", "501", "r502", "2栋202", 2);

        // Shown as MainActivity shows its mine tab (a new MineFragment2 added to the content). The
        // main screen itself cannot start signed in here: its cloud talk login encrypts through
        // the security library, whose stand-in gives no encrypt.
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment2 mine = new MineFragment2();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        final View tab = mine.getView();
        final TextView house = tab.findViewById(R.id.tv_house_name);
        AppRig.await(() -> "春风苑1栋101".equals(house.getText().toString()));

        assertEquals("2", ((TextView) tab.findViewById(R.id.tv_house_count)).getText().toString());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_already_login).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.ll_no_login).getVisibility());
    }
}
