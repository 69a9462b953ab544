/*
 * Seeds two system notices on the server rig: one for the signed-in member, carrying a skip model,
 * and one for another member. It opens the notices page through PageNavigator and checks both
 * which rows are listed and where a tap leads.
 */
package com.taldabex.community.business.mine.home.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.google.gson.JsonObject;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.mine.MineRig;
import com.taldabex.community.business.mine.house.activity.MineHouseInfoActivity;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.MineHomeEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The system notices (opened from the message center): the member's notices from the server, and a tapped one goes where its skip model points. */
@RunWith(RobolectricTestRunner.class)
public class MineSysMessageActivityTest {

    @After
    public void signOut() {
        MineRig.signOut();
    }

    @Test
    public void aTappedNoticeOpensItsPage() throws Exception {
        AppServer server = AppRig.server();
        MineRig.signIn(server, "13800001942", "韩二三", "1942");
        MineHomeEndpoints endpoints = MineHomeEndpoints.of(server);
        JsonObject notice = endpoints.addSysMessage(UserCache.getMemberIdString(), "房屋信息", "您的房屋信息已更新");
        // The skip model is stored as a JSON string on the notice; the tap below must follow it to
        // the house info page.
        notice.addProperty("skipModel", "{\"entity\":{\"skno\":2100}}");
        endpoints.addSysMessage("other", "别人的通知", "不应出现");

        MineSysMessageActivity page = MineRig.open(MineSysMessageActivity.class, PageNavigator::openSysMessage);
        // The refreshable widget wraps a ListView whose headers and footers are counted by its
        // adapter, hence the subtraction below.
        ListView list = ((RefreshableListView) page.findViewById(R.id.sys_msg_list)).getRefreshableView();
        MineRig.shown(list, "房屋信息");
        // the member's and the one to every member (the message centre's welcome), not another's
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // Position headerCount is the first notice row; the test expects it to be the member's
        // 房屋信息 notice with the skip model set above.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertEquals(MineHouseInfoActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
