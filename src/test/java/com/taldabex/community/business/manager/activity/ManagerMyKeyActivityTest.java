/*
 * Seeds the cached project services with one pass service, reloads ProjectPropertyManager, then
 * opens the door entry through PageNavigator.openDoorByProject twice. With no bound room, a dialog
 * asks to bind one and nothing starts. Once an owner room is fetched, ManagerMyKeyActivity starts,
 * posts one APPLY_ACCESS request for that room and shows the key. The key's views must read top to
 * bottom in the asserted order. key() names the cache entry for the current project's services,
 * and reset empties that entry and reloads it so later tests do not inherit the pass service.
 */
package com.taldabex.community.business.manager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvevio.sdk.cache.CacheManager;
import com.taldabex.community.AppRig;
import com.taldabex.community.R;
import com.taldabex.community.ReadingOrder;
import com.taldabex.community.business.manager.ManagerRig;
import com.taldabex.community.business.manager.bean.ManagerProjectPropertyServiceBean;
import com.taldabex.community.property.ProjectPropertyManager;
import com.taldabex.community.room.binding.RoomBindingManager;
import com.taldabex.community.router.PageNavigator;
import com.taldabex.community.server.ManagerEndpoints;
import com.taldabex.community.session.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * My key, the door entry of a project whose pass service opens the user's own QR key: a user
 * without a bound room is asked to bind one; an owner gets a key issued by the server for the room,
 * its page read in order, its bar's 更多 opening the key's more page.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagerMyKeyActivityTest {

    /**
     * The key depends on the signed-in project id, which is why reset calls it before signOut.
     */
    private static String key() {
        return "ProjectProperty_" + UserCache.getProjectId2();
    }

    @After
    public void reset() {
        // An empty list is cached in place of the services, and the manager reloads from it, so
        // the pass service is gone for later tests.
        CacheManager.getCache(ArrayList.class).put(key(), new ArrayList<ManagerProjectPropertyServiceBean>());
        ProjectPropertyManager.getInstance().loadLocalProperties();
        RoomBindingManager.getInstance().clearRooms();
        ManagerRig.signOut();
    }

    @Test
    public void anOwnerGetsAKeyForTheRoom() throws Exception {
        ManagerRig.signIn("13600000051", "p51");
        // Rooms are cleared after signing in, so the first opening finds none and shows the bind
        // dialog.
        RoomBindingManager.getInstance().clearRooms();
        ArrayList<ManagerProjectPropertyServiceBean> services = new ArrayList<>();
        ManagerProjectPropertyServiceBean pass = new ManagerProjectPropertyServiceBean();
        // This content and subtype are the service the test relies on for the opener to route to
        // my key.
        pass.setContent("PROJECT_TXZ");
        pass.setSubType("1");
        services.add(pass);
        CacheManager.getCache(ArrayList.class).put(key(), services);
        // loadLocalProperties reads the cache entry written just above, so the put must come
        // before the load.
        ProjectPropertyManager.getInstance().loadLocalProperties();

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PageNavigator.openDoorByProject(home, null);
        assertEquals("没有绑定的房屋请绑定",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.infoTv)).getText().toString());
        assertNull(shadowOf(home).getNextStartedActivity());

        AppRig.server().addHouse("13600000051", "p51", "r51", "2单元202", 1);
        RoomBindingManager.getInstance().fetchRoomsWithCallback(null);
        // The fetch is asynchronous; the wait ends once the current project has at least one room.
        AppRig.await(() -> !RoomBindingManager.getInstance().getCurrentProjectRooms(null).isEmpty());
        // The baseline lets the assertions below see exactly one new request and index it.
        int issued = AppRig.server().posted(ManagerEndpoints.APPLY_ACCESS).size();
        PageNavigator.openDoorByProject(home, null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ManagerMyKeyActivity.class.getName(), intent.getComponent().getClassName());
        final ManagerMyKeyActivity myKey = Robolectric.buildActivity(ManagerMyKeyActivity.class, intent).setup().get();
        // 不限 in the times view shows the key has been issued and displayed.
        AppRig.await(() -> ManagerRig.shows(myKey.findViewById(R.id.tv_times), "不限"));
        assertEquals(issued + 1, AppRig.server().posted(ManagerEndpoints.APPLY_ACCESS).size());
        // get(issued) is the first request posted after the baseline, the one this screen made.
        assertEquals("r51", AppRig.server().posted(ManagerEndpoints.APPLY_ACCESS).get(issued).get("roomId").getAsString());
        // read as the key's title, its room, the code, then how long and how often it opens
        AppRig.await(() -> ((ImageView) myKey.findViewById(R.id.iv_qrcode)).getDrawable() != null && myKey.findViewById(R.id.iv_qrcode).getHeight() > 0);
        ReadingOrder.assertReadsDown(myKey.findViewById(R.id.tv_sub_title), myKey.findViewById(R.id.tv_desc),
                myKey.findViewById(R.id.iv_qrcode), myKey.findViewById(R.id.tv_time), myKey.findViewById(R.id.tv_times));
        // the bar's button reads 更多 and opens the key's more page
        TextView more = myKey.getRightBtn();
        assertEquals("更多", more.getText().toString());
        more.performClick();
        assertEquals(ManagerMyKeyMoreActivity.class.getName(), shadowOf(myKey).getNextStartedActivity().getComponent().getClassName());
    }
}
