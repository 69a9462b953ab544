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
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.global.GlobalRig;
import com.taldabex.community.global.func.widget.view.RefreshEmptyRecyclerView;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.server.GlobalEndpoints;
import com.taldabex.community.session.cache.UserCache;
import com.welvetec.opendoor.server.DoorServerStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Choosing the room to open a door of: the member's bound rooms come from the server; a room of
 * a project whose door system takes passwords leads to that room's door password, and a room of
 * a project the door system does not know is refused with a hint.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenDoorSelectRoomActivityTest {

    @After
    public void signOut() {
        UserCache.setUser(new LoginCacheUserBean());
    }

    @Test
    public void aPasswordProjectsRoomShowsItsDoorPassword() throws Exception {
        AppServer server = AppRig.server();
        server.addProject("p71", "Garden", "c1");
        server.addProject("p72", "Lake", "c1");
        GlobalRig.signIn(server, "13800000071");
        server.addHouse("13800000071", "p71", "r71", "3-301", 1);
        server.addHouse("13800000071", "p72", "r72", "5-502", 1);
        DoorServerStandIn doors = new DoorServerStandIn();
        System.setProperty("welvetec.opendoor.host", doors.getUrl());
        doors.setProjectType("p71", 2);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openSelectRoomForDoor(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        OpenDoorSelectRoomActivity page = Robolectric.buildActivity(OpenDoorSelectRoomActivity.class, intent).setup().get();
        RecyclerView rooms = ((RefreshEmptyRecyclerView) page.findViewById(R.id.bind_room_list)).getRefreshableView();
        AppRig.await(() -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() == 2);
        rooms.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rooms.layout(0, 0, 1080, 1920);
        assertEquals("Garden", ((TextView) rooms.getChildAt(0).findViewById(R.id.room_project_name)).getText().toString());

        rooms.getChildAt(1).performClick();
        AppRig.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(page.getString(R.string.check_project_type_error), ShadowToast.getTextOfLatestToast());

        rooms.getChildAt(0).performClick();
        AppRig.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent pwd = shadowOf(page).getNextStartedActivity();
        assertEquals(OpenDoorGuardPwdActivity.class.getName(), pwd.getComponent().getClassName());
        OpenDoorGuardPwdActivity password = Robolectric.buildActivity(OpenDoorGuardPwdActivity.class, pwd).setup().get();
        TextView code = password.findViewById(R.id.guard_pwd_tv);
        AppRig.await(() -> code.getText().length() > 0);
        assertTrue(code.getText().toString().matches("\\d{6}"));
        assertTrue(((TextView) password.findViewById(R.id.house_address_tv)).getText().toString().endsWith("Garden-3-301"));
        assertEquals(1, server.posted(GlobalEndpoints.HOUSE_GUARD_PWD).size());

        // leaving the password closes the room choice too
        password.onBackPressed();
        assertTrue(page.isFinishing());
        doors.stop();
    }
}
