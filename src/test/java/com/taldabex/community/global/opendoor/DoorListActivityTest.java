package com.taldabex.community.global.opendoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.business.baseinfo.login.bean.LoginBean;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.mine.home.bean.MineAccountInfoBean;
import com.taldabex.community.business.mine.home.bean.MineMemberInfoBean;
import com.taldabex.community.cache2.OpenDoorCache;
import com.taldabex.community.global.opendoor.bean.DoorDetailBean;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.session.cache.UserCache;
import com.welvetec.opendoor.server.DoorServerStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The door list of the current project: it shows the doors that the door server lets the member
 * open there, and tapping one opens the door page for that door and remembers the tap.
 */
@RunWith(RobolectricTestRunner.class)
public class DoorListActivityTest {

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
        OpenDoorCache.getInstance().setNormalDoorList("");
    }

    @Test
    public void aTappedDoorOfTheProjectOpensItsDoorPage() throws Exception {
        DoorServerStandIn doors = new DoorServerStandIn();
        System.setProperty("welvetec.opendoor.host", doors.getUrl());
        doors.addDoor("a1031", "AABBCC000031", "", 1000, "p1", "East gate");
        // a door of another project of the member is not listed here
        doors.addDoor("a1031", "AABBCC000032", "", 1000, "p2", "West gate");

        MineAccountInfoBean account = new MineAccountInfoBean();
        account.setAccountId("a1031");
        MineMemberInfoBean member = new MineMemberInfoBean();
        member.setMemberId("1031");
        member.setMemberMobile("13800000031");
        LoginBean login = new LoginBean();
        login.setUser(account);
        login.setMember(member);
        LoginCacheUserBean user = new LoginCacheUserBean();
        user.setLoginInfo(login);
        user.setProjectId("p1");
        UserCache.setUser(user);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openDoorList(host, false);
        Intent intent = shadowOf(host).getNextStartedActivity();
        DoorListActivity page = Robolectric.buildActivity(DoorListActivity.class, intent).setup().get();
        RecyclerView all = page.findViewById(R.id.rlv_door_all);
        AppRig.await(() -> all.getAdapter().getItemCount() > 0);
        assertEquals(1, all.getAdapter().getItemCount());
        all.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        all.layout(0, 0, 1080, 1920);
        View row = all.getChildAt(0);
        assertEquals("East gate", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        row.findViewById(R.id.ll_door).performClick();
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(ShortcutOpenDoorActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("108", open.getStringExtra("openType"));
        DoorDetailBean door = (DoorDetailBean) open.getSerializableExtra("openDetailDoor");
        assertEquals("AABBCC000031", door.getqDoor().mac);
        assertTrue(page.isFinishing());
        assertTrue(OpenDoorCache.getInstance().getNormalDoorList().contains("East gate"));
        doors.stop();
    }

    /**
     * A door that the door server gives no name, listed under enough named doors that its row is
     * one scrolled back into use, shows no other door's name.
     */
    @Test
    public void anUnnamedDoorScrolledToShowsNoOtherDoorsName() throws Exception {
        DoorServerStandIn doors = new DoorServerStandIn();
        System.setProperty("welvetec.opendoor.host", doors.getUrl());
        for (int i = 0; i < 12; i++) {
            doors.addDoor("a1033", String.format("AABBCC0033%02d", i), "", 1000, "p1", "Gate " + i);
        }
        doors.addDoor("a1033", "AABBCC003399", "", 1000, "p1", "");

        MineAccountInfoBean account = new MineAccountInfoBean();
        account.setAccountId("a1033");
        MineMemberInfoBean member = new MineMemberInfoBean();
        member.setMemberId("1033");
        member.setMemberMobile("13800008610");
        LoginBean login = new LoginBean();
        login.setUser(account);
        login.setMember(member);
        LoginCacheUserBean user = new LoginCacheUserBean();
        user.setLoginInfo(login);
        user.setProjectId("p1");
        UserCache.setUser(user);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openDoorList(host, false);
        DoorListActivity page = Robolectric.buildActivity(DoorListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView all = page.findViewById(R.id.rlv_door_all);
        AppRig.await(() -> all.getAdapter().getItemCount() == 13);
        all.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        all.layout(0, 0, 1080, 400);
        // the member scrolls down the list, a little at a time, to its end
        while (all.canScrollVertically(1)) {
            all.scrollBy(0, 40);
        }
        View last = all.findViewHolderForAdapterPosition(12).itemView;
        assertEquals("", ((TextView) last.findViewById(R.id.tv_name)).getText().toString());
        doors.stop();
    }
}
