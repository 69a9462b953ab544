package com.taldabex.community.common.thirdopendoor.telvozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import com.taldabex.community.AppRig;
import com.taldabex.community.ReadingOrder;
import com.taldabex.community.R;
import com.taldabex.community.SignedIn;
import com.taldabex.community.business.baseinfo.login.bean.LoginCacheUserBean;
import com.taldabex.community.business.mine.house.bean.MineProjectRoomsBean;
import com.taldabex.community.common.thirdopendoor.telvozo.bean.TelvoZoDynamicPasswordBean;
import com.taldabex.community.framework.application.QDApplicationUtil;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.AppServer;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Opening a door in a project whose doors are TelvoZo's (QDApplicationUtil.TelvoZoProjectId), as
 * the door tab does (PageNavigator.openOpenDoor): a member without a house there is asked to bind
 * one; with a house, the door screen lists the project's doors from the server, and a tap on one
 * goes to the gate SDK's stand-in, which reaches no gate.
 */
@RunWith(RobolectricTestRunner.class)
public class TelvoZoOpenDoorActivityTest {

    @After
    public void reset() {
        QDApplicationUtil.TelvoZoProjectId = null;
        UserCache.setUser(new LoginCacheUserBean());
    }

    /** The rooms as MainActivity's start fetches them. */
    private static void fetchRooms() throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        RoomBindingManager.getInstance().fetchRoomsWithCallback(new RoomBindingManager.RoomListCallback() {
            public void onStart() {
            }

            public void onFinish() {
                done.set(true);
            }

            public void onFail(String msgStr) {
            }

            public void onSuccess(List<MineProjectRoomsBean> result) {
            }
        });
        AppRig.await(done::get);
    }

    @Test
    public void theDoorsListAndATapReachesTheGateSdk() throws Exception {
        SignedIn me = SignedIn.as("住户老孙");
        AppServer server = AppRig.server();
        server.addTelvoZoDoor("p1", "东门");
        QDApplicationUtil.TelvoZoProjectId = "p1";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        fetchRooms();
        PageNavigator.openOpenDoor(host);
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals("没有绑定的房屋请绑定",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.infoTv)).getText().toString());

        server.addHouse(me.mobile, "p1", "r-" + me.memberId(), "1栋101", 1);
        fetchRooms();
        PageNavigator.openOpenDoor(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(TelvoZoOpenDoorActivity.class.getName(), next.getComponent().getClassName());
        TelvoZoOpenDoorActivity screen = Robolectric.buildActivity(TelvoZoOpenDoorActivity.class, next).setup().get();
        RecyclerView doors = screen.findViewById(R.id.door_list);
        AppRig.await(() -> doors.getAdapter() != null && doors.getAdapter().getItemCount() == 1);

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        RecyclerView.ViewHolder row = doors.getAdapter().createViewHolder(doors, 0);
        doors.getAdapter().bindViewHolder(row, 0);
        TextView name = row.itemView.findViewById(R.id.door_name);
        assertEquals("东门", name.getText().toString());
        name.performClick();
        AppRig.await(() -> "无法连接门禁".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The visitor tab reads 门禁 with its door, the visits, the start and the end, then 确定; the
     * visitor's password page reads the project, the password with 复制密码 beside it, then each
     * detail with its word.
     */
    @Test
    @Config(qualifiers = "h720dp")
    public void theVisitorTabAndItsPasswordReadInOrder() throws Exception {
        SignedIn me = SignedIn.as("住户老钱");
        AppServer server = AppRig.server();
        server.addTelvoZoDoor("p1", "西门");
        QDApplicationUtil.TelvoZoProjectId = "p1";
        server.addHouse(me.mobile, "p1", "r-" + me.memberId(), "2栋201", 1);
        fetchRooms();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openOpenDoor(host);
        TelvoZoOpenDoorActivity screen = AppRig.next(host, TelvoZoOpenDoorActivity.class);
        ((TabLayout) screen.findViewById(R.id.open_tab)).getTabAt(1).select();
        ReadingOrder.laidOut(screen.findViewById(R.id.telvozo_content));
        TextView door = screen.findViewById(R.id.telvozo_visitor_door);
        ReadingOrder.assertReadsAcross(AppRig.withText(screen.findViewById(R.id.telvozo_content), "门禁"), door);
        ReadingOrder.assertReadsDown(door, screen.findViewById(R.id.telvozo_visitor_listview),
                screen.findViewById(R.id.telvozo_visitor_start_time), screen.findViewById(R.id.telvozo_visitor_end_time),
                screen.findViewById(R.id.telvozo_visitor_confirm_Bt));
        assertEquals("请选择门禁", door.getHint().toString());

        TelvoZoDynamicPasswordBean password = new Gson().fromJson("{\"dynamicPassword\":\"135790\",\"deviceName\":\"西门\","
                + "\"useTimes\":3,\"startTime\":1760000000000,\"endTime\":1760090000000,\"targetDes\":\"搬家放行\"}", TelvoZoDynamicPasswordBean.class);
        PageNavigator.openTelvoZoVisitorPassword(screen, password);
        TelvoZoVisitorPasswordActivity page = AppRig.next(screen, TelvoZoVisitorPasswordActivity.class);
        ReadingOrder.laidOut(page.findViewById(R.id.telvozo_password_tv));
        ReadingOrder.assertReadsAcross(page.findViewById(R.id.telvozo_password_tv), page.findViewById(R.id.copy_telvozo_password_tv));
        ReadingOrder.assertReadsDown(page.findViewById(R.id.telvozo_des_tv), page.findViewById(R.id.telvozo_password_tv),
                page.findViewById(R.id.telvozo_device_name), page.findViewById(R.id.telvozo_target_tv), page.findViewById(R.id.telvozo_start_time),
                page.findViewById(R.id.telvozo_end_time), page.findViewById(R.id.telvozo_open_times));
        View root = page.findViewById(android.R.id.content);
        ReadingOrder.assertReadsAcross(AppRig.withText(root, "门禁"), page.findViewById(R.id.telvozo_device_name));
        ReadingOrder.assertReadsAcross(AppRig.withText(root, "可用次数"), page.findViewById(R.id.telvozo_open_times));
        assertEquals("复制密码", ((TextView) page.findViewById(R.id.copy_telvozo_password_tv)).getText().toString());
        AppRig.settle();
    }
}
